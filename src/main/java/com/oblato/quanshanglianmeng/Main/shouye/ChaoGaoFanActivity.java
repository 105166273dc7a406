/*
 * Shows a page with a banner and category tabs. Each tab is a ChaoGaoFanFragment that is given the
 * category keyword and "2". One request loads the categories and builds the tabs and pager; a
 * second request runs alongside and loads the banner images, which link to web pages. A response
 * whose code is not "200" shows the server's message. A parse failure or network error shows a
 * toast.
 */
package com.oblato.quanshanglianmeng.Main.shouye;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;
import com.oblato.quanshanglianmeng.Base.BaseViewPagerAdapter;
import com.oblato.quanshanglianmeng.Base.GlideImageLoader;
import com.oblato.quanshanglianmeng.Bean.BannerBean;
import com.oblato.quanshanglianmeng.Bean.FenLeiBean;
import com.oblato.quanshanglianmeng.R;
import com.oblato.quanshanglianmeng.WebTitleActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChaoGaoFanActivity extends BaseTitleActivity {
    private Banner banner;
    private TabLayout tablayout;
    private ViewPager viewPager;
    private LinearLayout scrollableLayout;
    private List<String> titles;
    private List<Fragment> fragments;
    private List<String> banners;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chaogaofan);
        // initData runs first so that the lists exist before any response callback adds to them.
        initData();
        initView();
        getFenLei("2");
        setTitle("超高返");
        getBanners("3");

    }

    private void initData() {
        banners = new ArrayList<>();
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
    }

    private void initView() {
        banner = findViewById(R.id.banner);
        //Glide 加载图片简单用法
        banner.setImageLoader(new GlideImageLoader());
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        scrollableLayout = (LinearLayout) findViewById(R.id.scrollableLayout);

    }

    /**
     * Requests the categories for the given type. Each category adds one tab title and one
     * fragment, and the pager and tabs are wired up once the loop has finished.
     */
    public void getFenLei(String type) {
        String url = "https://www.shop-api.example/api/tbk/category";
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        OkGo.<String>get(url)
                .headers("Token", App.Token)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        Logger.i(str);
                        try {
                            FenLeiBean bean = JSON.parseObject(str, FenLeiBean.class);
                            if ("200".equals(bean.getCode())) {
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    titles.add(bean.getData().get(i).getTitle());
                                    // The title list and the fragment list grow in step, so tab i
                                    // is labelled with the title of the category that fragment i
                                    // shows.
                                    fragments.add(ChaoGaoFanFragment.newInstance(bean.getData().get(i).getKeyword(), "2"));
                                }
                                // The adapter is set only after both lists are complete, and
                                // setupWithViewPager then builds the tabs from the adapter's
                                // titles.
                                viewPager.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
                                tablayout.setupWithViewPager(viewPager);

                            } else {
                                Toast.makeText(getApplication(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplication(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * Fetches banner images and sets up the banner. Tapping a banner opens that entry's url in
     * WebTitleActivity; an empty url does nothing.
     */
    public void getBanners(String type) {
        String url = "https://www.shop-api.example/api/index/banners";
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        OkGo.<String>get(url)
                .headers("Token", App.Token)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Cleared first so that a repeat response replaces the images instead of
                        // adding to them.
                        banners.clear();

                        String str = response.body();
                        Logger.i(str);
                        try {
                            BannerBean bean = JSON.parseObject(str, BannerBean.class);
                            // Joining the code with "" makes the check work whether getCode
                            // returns a number or a string.
                            if ("200".equals(bean.getCode() + "")) {
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    banners.add(bean.getData().get(i).getImage());
                                }
                                banner.setImages(banners)
                                        .start();
                                banner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        // The banner position indexes the same bean.getData() list
                                        // that supplied the images, so each tap matches its image.
                                        if (!TextUtils.isEmpty(bean.getData().get(position).getUrl())) {
                                            Intent intent = new Intent(getApplication(), WebTitleActivity.class);
                                            intent.putExtra("url", bean.getData().get(position).getUrl());
                                            startActivity(intent);
                                        }
                                    }
                                });
                            } else {

                                Toast.makeText(getApplication(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplication(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }

                });
    }
}
