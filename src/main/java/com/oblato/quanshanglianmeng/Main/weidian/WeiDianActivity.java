/*
 * Hosts a storefront screen whose four bottom tab TextViews swap fragments inside frame_content.
 * onCreate builds the fragment list, shows a home fragment, wires the tabs to onClick, then asks
 * the server for the user's shop status through getKaiDian. That asynchronous request fills the
 * shared App.kaidianzhuangtai flag and myShopId. onClick reads both later to decide whether the
 * 我要开店 tab opens DianpuActivity or shows its own fragment. selPosition records the chosen tab so
 * onResume can restore its highlight.
 */
package com.oblato.quanshanglianmeng.Main.weidian;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;
import com.oblato.quanshanglianmeng.Bean.KaidianzhuangtaiBean;
import com.oblato.quanshanglianmeng.R;
import com.oblato.quanshanglianmeng.Utils.ActivitySwitcher;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WeiDianActivity extends BaseTitleActivity implements View.OnClickListener{
    //几个按钮
    TextView tv_shouye,tv_fenlei,tv_woyaokaidian,tv_ziyingdian;
    //中间布局 根布局
    FrameLayout frameLayout;
    /**
     * Indexed by tab position 0 to 3 in the order getFragments adds them; switchFragment looks
     * fragments up by these indices.
     */
    List<Fragment> fragmentList;

    /**
     * Index of the highlighted tab; it stays -1 until setDefaultFragment sets 0, and onResume
     * matches no case for -1.
     */
    private int  selPosition = -1;
    /**
     * Filled by getKaiDian when the status call returns code 200. If App.kaidianzhuangtai already
     * reads 已开店 before that response arrives, DianpuActivity receives this empty string.
     */
    private String myShopId = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        setTitle("云尚街");
        //获取根布局
        frameLayout=(FrameLayout)findViewById(R.id.frame_content);
        //获取按钮
        tv_shouye = (TextView) findViewById(R.id.tv_shouye);
        tv_fenlei = (TextView) findViewById(R.id.tv_feilei);
        tv_woyaokaidian = (TextView) findViewById(R.id.tv_woyaokaidian);
        tv_ziyingdian = (TextView) findViewById(R.id.tv_mianfeishangcheng);
        //添加Fragment
        fragmentList = getFragments();
        //加载默认的Fragment
        setDefaultFragment();
        tv_shouye.setOnClickListener(this);
        tv_fenlei.setOnClickListener(this);
        tv_ziyingdian.setOnClickListener(this);
        tv_woyaokaidian.setOnClickListener(this);
        // Runs after the tabs are wired, and the response arrives asynchronously, so a tap before
        // it lands uses whatever App.kaidianzhuangtai held before.
        getKaiDian();
    }

    @Override
    public void finish() {
        // Plays the exit animation on the title root first and only then calls the real finish,
        // with both transitions zeroed so no system animation runs on top.
        ActivitySwitcher.animationOut(findViewById(R.id.ll_basetitle_root), getWindowManager(), new ActivitySwitcher.AnimationFinishedListener() {
            @Override
            public void onAnimationFinished() {
                WeiDianActivity.super.finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * 设置默认的Fragment
     */
    private void setDefaultFragment() {
        selPosition = 0;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Shows a new instance rather than fragmentList.get(0), so the first tap on any tab
        // replaces this instance with one from the list.
        transaction.replace(R.id.frame_content, WeiDianShouYeFragment.newInstance("red",""));
        tv_shouye.setSelected(true);
        transaction.commit();
    }
    /**
     * 添加Fragment（只需要添加一次即可，如果有需求可以进行动态的添加Fragment）
     */
    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(WeiDianShouYeFragment.newInstance("red",""));
        fragments.add(WeiDianFenLeiFragment.newInstance("gray",""));
        fragments.add(WeiDianKaiDianFragment.newInstance("gray",""));
        fragments.add(WeiDianZiYingFragment.newInstance("pink",""));
        return fragments;
    }

    public void switchFragment(int position) {
        // Indices at or past the list size are ignored.
        if (fragmentList == null || position >= fragmentList.size()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fragmentList.get(position);
        if (!fragment.isAdded()) {
            ft.add(R.id.frame_content, fragment);
        }
        // replace removes every other fragment from frame_content, leaving only the chosen one
        // attached.
        ft.replace(R.id.frame_content, fragment);
        // Lets the switch go through even after the activity state has been saved, at the cost of
        // this change possibly not being restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // All four highlights are cleared first; every case except the open-shop launch then sets
        // exactly one back.
        tv_shouye.setSelected(false);
        tv_fenlei.setSelected(false);
        tv_ziyingdian.setSelected(false);
        tv_woyaokaidian.setSelected(false);
        switch (v.getId()) {
            case R.id.tv_shouye:
                selPosition = 0;
                switchFragment(0);
                tv_shouye.setSelected(true);
                break;
            case R.id.tv_feilei:
                selPosition = 1;
                switchFragment(1);
                tv_fenlei.setSelected(true);
                break;
            case R.id.tv_woyaokaidian:
                // When the shop is open the tab launches DianpuActivity instead. selPosition is
                // left alone and no tab stays highlighted, so on return onResume re-highlights the
                // tab that was active before, for example tv_fenlei if selPosition was 1.
                if ("已开店".equals(App.kaidianzhuangtai)) {
                    Intent intent = new Intent(getApplication(), DianpuActivity.class);
                    intent.putExtra("shopId", myShopId);
                    startActivity(intent);
                } else {
                    selPosition = 2;
                    tv_woyaokaidian.setSelected(true);
                    switchFragment(2);
                }
                break;
            case R.id.tv_mianfeishangcheng:
                selPosition = 3;
                switchFragment(3);
                tv_ziyingdian.setSelected(true);
                break;
        }
    }

    @Override
    public void onResume() {
        // Restores the highlight that onClick cleared before starting DianpuActivity.
        switch (selPosition) {
            case 0:
                tv_shouye.setSelected(true);
                break;
            case 1:
                tv_fenlei.setSelected(true);
                break;
            case 2:
                tv_woyaokaidian.setSelected(true);
                break;
            case 3:
                tv_ziyingdian.setSelected(true);
                break;
        }
        super.onResume();
    }

    public void getKaiDian(){
        String url = "https://www.shop-api.example/api/mall/shop/status";
        HashMap<String,String> params = new HashMap<>();
        // Sends the stored App.Token as the Token header, with no query parameters.
        OkGo.<String>get(url).headers("Token", App.Token).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String str = response.body();
                Logger.i(str);
                try {
                    KaidianzhuangtaiBean bean = JSON.parseObject(str, KaidianzhuangtaiBean.class);
                    // Prefixing an empty string turns the code into its text form before
                    // comparing. Code 200 marks the shop open and stores its id, 211 marks it not
                    // open, and any other code leaves App.kaidianzhuangtai unchanged.
                    if("200".equals(""+bean.getCode())){
                        App.kaidianzhuangtai = "已开店";
                        myShopId = bean.getData().getShop_id();
                    }else if("211".equals(""+bean.getCode())){
                        App.kaidianzhuangtai = "未开店";
                    }
                } catch (Exception e) {
                    // Parse failures only print a stack trace; nothing is shown to the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }
}
