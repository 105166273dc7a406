/*
 * Builds a shop home page from three independent GET requests, each sending App.Token as a header
 * and fired again whenever the fragment becomes visible. The category response fills a paged grid
 * and rebuilds a ViewPager with one child fragment and tab per category, then tells the
 * ScrollableLayout which child scrolls. The banner and picture responses set images and click
 * handlers that open a web page or a recommendation screen. The lists are created in onCreate and
 * the views are bound in onCreateView, and each callback reuses and refills those same lists and
 * views.
 */
package com.oblato.quanshanglianmeng.Main.weidian;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblato.quanshanglianmeng.AdapterHolder.WeiDianShouyeFenLeiAdater;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseFragment;
import com.oblato.quanshanglianmeng.Base.GlideImageLoader;
import com.oblato.quanshanglianmeng.Bean.BannerBean;
import com.oblato.quanshanglianmeng.Bean.WeiDianFenLeiBean;
import com.oblato.quanshanglianmeng.Bean.WeidianshouyePicBean;
import com.oblato.quanshanglianmeng.CustomView.HorizontalPageRecyclerView.HorizontalPageLayoutManager;
import com.oblato.quanshanglianmeng.Base.BaseViewPagerAdapter;
import com.oblato.quanshanglianmeng.R;
import com.oblato.quanshanglianmeng.WebTitleActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.scrollablelayout.ScrollableLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends BaseFragment, whose onVisibleToUserChanged hook drives the loading. It is also the click
 * listener for the three picture views until getPics replaces it.
 */
public class WeiDianShouYeFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private ImageView mIvPic1;
    private ImageView mIvPic2;
    private ImageView mIvPic3;
    private Banner banner;
    /**
     * Image URLs for the banner, in the order the banner response lists them; cleared at the start
     * of each successful banner response.
     */
    private List<String> banners;
    /**
     * Category rows shared by reference with the grid adapter, so the grid is updated by clearing
     * and refilling this list and then calling notifyDataSetChanged; the pager pages and tab
     * titles are rebuilt from it too.
     */
    private List<WeiDianFenLeiBean.DataBean> feileiBeans;
    /**
     * Kept parallel to pageTitleList: index i in both belongs to category i, and the pager adapter
     * reads the two together.
     */
    private List<BaseFragment> fragmentList;
    private List<String> pageTitleList;
    WeiDianShouyeFenLeiAdater adater;
    private RecyclerView recyclerView;
    private ScrollableLayout sl_root;
    private ViewPager vp_scroll;
    private TabLayout tabLayout;
    public WeiDianShouYeFragment() {
        // Required empty public constructor
    }

    /**
     * Runs the three requests again every time the fragment becomes visible, not only the first
     * time, so each return to this page reloads categories, banners and pictures with their fixed
     * type codes.
     */
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        if (isVisibleToUser){
            getFenLei("2");
            getBanners("4");
            getPics("3");
        }
    }

    /**
     * Stores the two strings in the argument bundle so they survive recreation; onCreate reads
     * them back.
     */
    public static WeiDianShouYeFragment newInstance(String param1, String param2) {
        WeiDianShouYeFragment fragment = new WeiDianShouYeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The lists are created here rather than in onCreateView because findView hands
        // feileiBeans to the adapter and the callbacks clear these same instances; assigning new
        // lists later would detach the adapter from its data.
        banners= new ArrayList<>();
        feileiBeans = new ArrayList<>();
        fragmentList = new ArrayList<>();
        pageTitleList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weidian_shouye, container, false);
        findView(view);
        initView(view);
        return view;
    }

    private void findView(View view) {
        banner = view.findViewById(R.id.banner);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        sl_root = view.findViewById(R.id.sl_root);
        sl_root.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                int top = currentY * 255 / maxY;
            }
        });

        vp_scroll = view.findViewById(R.id.vp_scroll);
        tabLayout = view.findViewById(R.id.shouye_tablayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        HorizontalPageLayoutManager horizontalPageLayoutManager = new HorizontalPageLayoutManager(1, 5);
        recyclerView.setLayoutManager(horizontalPageLayoutManager);
        // The adapter keeps this list instance, so callbacks must change feileiBeans in place
        // rather than assign a new list.
        adater = new WeiDianShouyeFenLeiAdater(R.layout.item_weidian_head_fenlei, feileiBeans);
        // Position i indexes feileiBeans directly, so the grid order and the list order must stay
        // identical.
        adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent =
                        new Intent(getContext(), WeiDianFenLeiActivity.class);
                // The id is concatenated with an empty string, so it travels as a String extra,
                // alongside the category name as the title.
                intent.putExtra("categroy_id", ""+feileiBeans.get(i).getId());
                intent.putExtra("title",feileiBeans.get(i).getName());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adater);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Fetches categories for the given type; on a "200" code it refreshes the grid, rebuilds one
     * child page and tab per category, and makes the first child the active scroll container,
     * while other codes toast the server message.
     */
    public void getFenLei(String type){
        String url =  "https://www.api-host.example/api/mall/category";
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("type",type);
        OkGo.<String>get(url)
                .headers("Token", App.Token)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Logger.t("fx").i(body);
                        try {
                            WeiDianFenLeiBean bean = JSON.parseObject(body, WeiDianFenLeiBean.class);
                            // Compared as a string directly here, while the other two callbacks
                            // stringify the code first.
                            if ("200".equals(bean.getCode())){
                                // All three lists are emptied before refilling, because the method
                                // reruns on every visibility change and would otherwise append
                                // duplicates.
                                feileiBeans.clear();
                                fragmentList.clear();
                                pageTitleList.clear();
                                // The same rows are also published on App.fenleiList; the loop
                                // below takes each child fragment's id from it and each title from
                                // feileiBeans.
                                App.fenleiList = bean.getData();
                                feileiBeans.addAll(bean.getData());
                                adater.notifyDataSetChanged();
                                // Example: three categories give three child fragments with index
                                // arguments "0", "1" and "2", and three tab titles in the same
                                // order.
                                for (int i = 0; i < feileiBeans.size(); i++) {
                                    fragmentList.add(WeidianShouYeChildFragment.newInstance(""+App.fenleiList.get(i).getId(),""+i));
                                    pageTitleList.add(feileiBeans.get(i).getName());
                                }
                                // A fresh adapter on the child fragment manager is set each time,
                                // since the pages are fragments nested inside this one.
                                vp_scroll.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), fragmentList,pageTitleList));
                                tabLayout.setupWithViewPager(vp_scroll);
                                vp_scroll.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    }
                                    @Override
                                    public void onPageSelected(int position) {
                                        // When the user switches pages, the scrollable layout is
                                        // pointed at the newly selected child so vertical
                                        // scrolling passes to that page's content.
                                        sl_root.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
                                    }
                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                    }
                                });
                                // With an empty category list this get(0) throws, which lands in
                                // the catch below and shows the parse-error toast.
                                sl_root.getHelper().setCurrentScrollableContainer(fragmentList.get(0));


                            }else {
                                // The context can be null if the response arrives after the
                                // fragment is detached, so the toast is skipped then.
                                if (getContext() != null) Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            if (getContext() != null) Toast.makeText(getContext(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (getContext() != null) Toast.makeText(getContext(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Loads banner entries, feeds their image URLs to the banner and sets its click handler; a
     * non-"200" code toasts the server message.
     */
    public void getBanners(String type){
        String url =  "https://www.api-host.example/api/index/banners";
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("type",type);
        OkGo.<String>get(url)
                .params(httpParams)
                .headers("Token", App.Token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        banners.clear();
                        String body = response.body();
                        Logger.i(body);
                        try {
                            BannerBean bean = JSON.parseObject(body, BannerBean.class);
                            // Prefixing with an empty string turns the code into text whatever its
                            // type, so the check works for numeric or string codes.
                            if ("200".equals(""+bean.getCode())){
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    banners.add(bean.getData().get(i).getImage());
                                }

                                // Calling setImages and then start shows the new list; the banner
                                // got its Glide loader in findView.
                                banner.setImages(banners)
                                        .start();
                                // The listener captures this response's bean, so a click position
                                // indexes the same data list that produced the images.
                                banner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {

                                        // Entries with an empty or null url are shown but do
                                        // nothing when tapped.
                                        if (!TextUtils.isEmpty(bean.getData().get(position).getUrl())){
                                            Intent intent = new Intent(getContext(), WebTitleActivity.class);
                                            intent.putExtra("url",bean.getData().get(position).getUrl());
                                            startActivity(intent);
                                        }

                                    }
                                });
                            }else {
                                if (getContext() != null) Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            if (getContext() != null) Toast.makeText(getContext(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (getContext() != null) Toast.makeText(getContext(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Returns no view; scroll handling goes through the child fragments handed to sl_root's helper
     * instead.
     */
    @Override
    public View getScrollableView() {
        return null;
    }

    /**
     * Loads the promo pictures and binds data entries 0, 1 and 2 to mIvPic1, mIvPic2 and mIvPic3;
     * each picture opens the recommendation screen with its entry's category id.
     */
    public void getPics(String type){
        String url =  "https://www.api-host.example/api/index/market";
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("type",type);
        OkGo.<String>get(url)
                .params(httpParams)
                .headers("Token", App.Token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Logger.i(body);
                        try {
                            WeidianshouyePicBean bean = JSON.parseObject(body, WeidianshouyePicBean.class);
                            // At least three entries are required; with fewer, get throws and the
                            // catch only prints the stack trace, so no toast appears and pictures
                            // loaded before the failure stay shown.
                            if ("200".equals(""+bean.getCode())){
                                Glide.with(getContext()).load(bean.getData().get(0).getImage()).into(mIvPic1);
                                Glide.with(getContext()).load(bean.getData().get(1).getImage()).into(mIvPic2);
                                Glide.with(getContext()).load(bean.getData().get(2).getImage()).into(mIvPic3);
                                // These listeners replace the fragment-level listener set in
                                // initView, so after a successful load, taps open the
                                // recommendation screen instead of reaching onClick.
                                mIvPic1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getContext(), WeiDianTuiJianActivity.class);
                                        intent.putExtra("categroy_id",""+bean.getData().get(0).getCategory_id());
                                        startActivity(intent);
                                    }
                                });
                                mIvPic2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getContext(), WeiDianTuiJianActivity.class);
                                        intent.putExtra("categroy_id",""+bean.getData().get(1).getCategory_id());
                                        startActivity(intent);
                                    }
                                });
                                mIvPic3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getContext(), WeiDianTuiJianActivity.class);
                                        intent.putExtra("categroy_id",""+bean.getData().get(2).getCategory_id());
                                        startActivity(intent);
                                    }
                                });

                            }else {
                                if (getContext() != null) Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    // Unlike the other two requests, a network error here shows no toast.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });

    }


    /**
     * Looks up the three picture views and registers this fragment as their click listener until
     * getPics installs its own.
     */
    private void initView(View view) {
        mIvPic1 = (ImageView) view.findViewById(R.id.iv_pic1);
        mIvPic1.setOnClickListener(this);
        mIvPic2 = (ImageView) view.findViewById(R.id.iv_pic2);
        mIvPic2.setOnClickListener(this);
        mIvPic3 = (ImageView) view.findViewById(R.id.iv_pic3);
        mIvPic3.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pic1:
                break;
            case R.id.iv_pic2:
                break;
            case R.id.iv_pic3:
                break;
        }
    }
}
