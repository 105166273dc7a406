/*
 * Serves a fixed list of fragments and their titles to a pager. The page count comes from the
 * fragment list, so titles needs at least as many entries as fragments.
 */
package com.oblato.quanshanglianmeng.Base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager + TabLayout 通用适配器，标题由 titles 提供。
 * 用 FragmentStatePagerAdapter：重新 setAdapter 时（如分类刷新）显示的是新列表里的Fragment
 */
public class BaseViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<? extends Fragment> fragments;
    private List<String> titles;

    public BaseViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        // Both lists are stored by reference, not copied, so later edits to them show up on the
        // next lookup.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
