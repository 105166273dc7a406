/*
 * Derives one visible-to-user flag for a fragment from three inputs: its resumed state, the
 * ViewPager user-visible hint and the parent's own flag. It reports only changes of that flag
 * through onVisibleToUserChanged. onResume, onPause and setUserVisibleHint all feed checkVisible,
 * which then passes the re-check down to child fragments so nested pages follow their parent.
 */
package com.oblato.quanshanglianmeng.Base;

import android.support.v4.app.Fragment;

import com.scrollablelayout.ScrollableHelper;

/**
 * 所有页面Fragment的基类：统一回调可见性变化（ViewPager翻页、onResume/onPause），
 * 子类在 onVisibleToUserChanged 里加载数据
 */
public abstract class BaseFragment extends Fragment implements ScrollableHelper.ScrollableContainer {

    private boolean mResumed;
    private boolean mVisibleToUser;

    /**
     * 可见性改变时调用，每次变化只调用一次
     *
     * @param isVisibleToUser       当前是否对用户可见
     * @param invokeInResumeOrPause 是否由 onResume/onPause 引起
     */
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        checkVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
        checkVisible(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onResume the fragment counts as not visible whatever the hint says, so the check
        // waits here and onResume reads the stored hint later.
        if (mResumed) {
            checkVisible(false);
        }
    }

    private void checkVisible(boolean invokeInResumeOrPause) {
        Fragment parent = getParentFragment();
        boolean visible = mResumed && getUserVisibleHint()
                && (!(parent instanceof BaseFragment) || ((BaseFragment) parent).mVisibleToUser);
        if (visible == mVisibleToUser) {
            return;
        }
        // Set before the child loop because each child reads this field as its parent condition;
        // if it were set after the loop, children would see the old value.
        mVisibleToUser = visible;
        onVisibleToUserChanged(visible, invokeInResumeOrPause);
        // 嵌套的子Fragment跟随父Fragment的可见性
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof BaseFragment) {
                ((BaseFragment) child).checkVisible(invokeInResumeOrPause);
            }
        }
    }
}
