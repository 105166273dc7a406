/*
 * Shows the user's team split into three tabs, one WodetuanduiFragment per level. The fragment
 * list and the title list are built in onCreate in matching order. Both are passed to
 * BaseViewPagerAdapter, and the TabLayout is bound to the pager so each tab shows the title at its
 * index.
 */
package com.oblato.quanshanglianmeng.Main.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;
import com.oblato.quanshanglianmeng.Base.BaseViewPagerAdapter;
import com.oblato.quanshanglianmeng.R;

import java.util.ArrayList;
import java.util.List;

public class WodetuanduiActivity extends BaseTitleActivity {

    private TabLayout mTablayout;
    private ViewPager mViewPager;
    private List<Fragment> fragments;
    private List<String> titles;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_viewpager);
        setTitle("我的团队");
        fragments = new ArrayList<>();
        // The first argument becomes the level request parameter in the fragment, so "1", "2" and
        // "3" must stay aligned with the titles added below at the same index.
        fragments.add(WodetuanduiFragment.newInstance("1", ""));
        fragments.add(WodetuanduiFragment.newInstance("2", ""));
        fragments.add(WodetuanduiFragment.newInstance("3", ""));

        titles = new ArrayList<>();
        titles.add("金牌代理");
        titles.add("荣誉合伙人");
        titles.add("运营总监");

        initView();
    }

    private void initView() {
        mTablayout = (TabLayout) findViewById(R.id.tablayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(),fragments,titles));
        mTablayout.setupWithViewPager(mViewPager);
    }
}
