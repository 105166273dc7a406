/*
 * Hosts three tabs of distribution orders. Each tab is a FenxiaodingdanFragment created with the
 * type "1", "2" or "3", and the title at the same index. An optional userId extra is passed to
 * every tab, so the same screen lists either the current user's orders or another member's.
 */
package com.oblato.quanshanglianmeng.Main.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;
import com.oblato.quanshanglianmeng.Base.BaseViewPagerAdapter;
import com.oblato.quanshanglianmeng.R;

import java.util.ArrayList;
import java.util.List;

public class FenxiaodingdanActivity extends BaseTitleActivity {

    private List<Fragment> fragments;
    private List<String> titles;
    private TabLayout mTablayout;
    private ViewPager mViewPager;
    private String userId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_viewpager);

        // The userId extra is absent when the screen is opened without it, for example from
        // FenXiaoActivity's card.
        userId = getIntent().getStringExtra("userId");
        setTitle("分销订单");

        fragments = new ArrayList<>();

        // A null or empty userId passes an empty string, so each fragment leaves user_id out of
        // its request.
        if (TextUtils.isEmpty(userId))
        {

            fragments.add(FenxiaodingdanFragment.newInstance("1",""));
            fragments.add(FenxiaodingdanFragment.newInstance("2",""));
            fragments.add(FenxiaodingdanFragment.newInstance("3",""));
        }else {
            fragments.add(FenxiaodingdanFragment.newInstance("1",userId));
            fragments.add(FenxiaodingdanFragment.newInstance("2",userId));
            fragments.add(FenxiaodingdanFragment.newInstance("3",userId));
        }



        // Titles must stay in the same order as fragments, because the adapter pairs them by
        // index.
        titles = new ArrayList<>();
        titles.add("跟踪");
        titles.add("已结算");
        titles.add("无效");

        initView();

    }


    private void initView() {
        mTablayout = (TabLayout) findViewById(R.id.tablayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The pager must have its adapter before setupWithViewPager, because the tabs take their
        // titles from it.
        mViewPager.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(),fragments,titles));
        mTablayout.setupWithViewPager(mViewPager);
    }


}
