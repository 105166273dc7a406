/*
 * Shows a banner carousel above a two-column grid of goods, with three sort tabs and a category
 * popup. Each time the fragment becomes visible it loads banners of type "5" and reloads page 1.
 * The fields type, categoryId and page are shared state: the tabs, the popup, pull-to-refresh and
 * load-more each change them and then call getList. getList clears data on page 1 and appends on
 * later pages. When a request completes, both refresh animations are ended; a failed later page
 * steps the page counter back so the next load-more asks for it again.
 */
package com.oblato.quanshanglianmeng.Main.weidian;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblato.quanshanglianmeng.AdapterHolder.GoodItemAdapter;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseFragment;
import com.oblato.quanshanglianmeng.Base.GlideImageLoader;
import com.oblato.quanshanglianmeng.Bean.BannerBean;
import com.oblato.quanshanglianmeng.Bean.ZiYingDianListBean;
import com.oblato.quanshanglianmeng.CallBacks.DialogCallback;
import com.oblato.quanshanglianmeng.CallBacks.OnRecyclerViewItemClickListenter;
import com.oblato.quanshanglianmeng.CustomView.DividerGridItemDecoration;
import com.oblato.quanshanglianmeng.CustomView.Solve7PopupWindow;
import com.oblato.quanshanglianmeng.R;
import com.oblato.quanshanglianmeng.WebActivity;
import com.oblato.quanshanglianmeng.WebTitleActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WeiDianZiYingFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private Banner mBanner;
    private TextView mTvFenlei;
    private TextView mTvTuijian;
    private TextView mTvZuixin;
    private TextView mTvXiaoliang;
    private RecyclerView mRecyclerView;

    private String mParam1;
    private String mParam2;
    private List<String> titleList;
    private SmartRefreshLayout smartRefreshLayout;
    private View view;

    /**
     * The page last requested. It resets to 1 whenever type or category changes, goes up on
     * load-more, and steps back when that load fails.
     */
    private int page = 1;
    private String type = "1";//1推荐、2最新、和3销量

    /**
     * Runs when the fragment is shown and when it is hidden, so the default category is set either
     * way. App.fenleiList must hold at least one entry, or get(0) throws.
     */
    @Override
    public void onVisibleToUserChanged(boolean visible, boolean invokeInResumeOrPause) {
        // The first category until the user picks another one.
        if (categoryId == null) categoryId = "" + App.fenleiList.get(0).getId();

        if (visible) {
            getBanners("5");
            // The inline assignment sets the field and the argument to 1, so each time the
            // fragment is shown, pages already loaded are dropped and the list restarts from page
            // 1.
            getList(type, categoryId, page = 1);

        }
    }


    /**
     * Stores both strings in the arguments bundle, which the framework keeps across fragment
     * recreation; onCreate reads them back.
     */
    public static WeiDianZiYingFragment newInstance(String param1, String param2) {
        WeiDianZiYingFragment fragment = new WeiDianZiYingFragment();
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

        // banners lives for the whole fragment. data is created again in initView, so each new
        // view gets a fresh empty list.
        banners = new ArrayList<>();
        data = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weidianziying, container, false);
        initView(view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private GoodItemAdapter adapter;

    private void initView(View view) {
        mBanner = view.findViewById(R.id.banner);
        mBanner.setImageLoader(new GlideImageLoader());
        mTvFenlei = view.findViewById(R.id.tv_fenlei);
        mTvFenlei.setOnClickListener(this);

        mTvTuijian = view.findViewById(R.id.tv_tuijian);
        mTvTuijian.setOnClickListener(this);

        mTvZuixin = view.findViewById(R.id.tv_zuixin);
        mTvZuixin.setOnClickListener(this);

        mTvXiaoliang = view.findViewById(R.id.tv_xiaoliang);
        mTvXiaoliang.setOnClickListener(this);

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // The adapter below and getList share this instance; getList changes it in place and then
        // notifies the adapter.
        data = new ArrayList<>();

        adapter = new GoodItemAdapter(R.layout.item_weidian_ziying, data);

        // While data is empty the adapter shows this layout in place of the grid.
        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.item_empty, null, false));
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getContext()));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(getContext(), WebActivity.class);
                // data is a raw List; the cast holds because getList only adds
                // ZiYingDianListBean.DataBean values to it.
                intent.putExtra("url", ((ZiYingDianListBean.DataBean) data.get(position)).getItem_detail_url());
                startActivity(intent);
            }
        });

        // Starts with the recommend tab highlighted, to match the initial type "1".
        mTvTuijian.setSelected(true);

        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);

        // Keeps the current type and category and restarts from page 1, so the reply replaces the
        // list.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getList(type, categoryId, page);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; onError lowers it again if this load
                // fails.
                page = page + 1;
                getList(type, categoryId, page);
            }
        });
    }

    /**
     * Null until the first visibility callback or a popup choice; sent as category_id.
     */
    String categoryId;

    /**
     * Each tab clears the other three and selects itself, so one tab is highlighted at a time. The
     * category tab only opens the popup, and the list reloads when an entry is picked. A sort tab
     * sets type and resets page before reloading. For example, tapping the newest tab sends type
     * "2" with page 1, so the reply replaces all rows.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fenlei:
                mTvTuijian.setSelected(false);
                mTvZuixin.setSelected(false);
                mTvXiaoliang.setSelected(false);
                v.setSelected(true);
                showPopup(v);
                break;
            case R.id.tv_tuijian:
                mTvFenlei.setSelected(false);
                mTvZuixin.setSelected(false);
                mTvXiaoliang.setSelected(false);
                v.setSelected(true);

                type = "1";
                page = 1;
                getList(type, categoryId, page);


                break;
            case R.id.tv_zuixin:
                mTvFenlei.setSelected(false);
                mTvTuijian.setSelected(false);
                mTvXiaoliang.setSelected(false);
                v.setSelected(true);

                type = "2";
                page = 1;
                getList(type, categoryId, page);
                break;
            case R.id.tv_xiaoliang:
                mTvFenlei.setSelected(false);
                mTvZuixin.setSelected(false);
                mTvTuijian.setSelected(false);
                v.setSelected(true);

                type = "3";
                page = 1;
                getList(type, categoryId, page);
                break;
        }
    }

    /**
     * Holds every loaded page in order.
     */
    private List data;

    /**
     * Inside the callback, page means this parameter, not the field, so the checks use the page
     * this request asked for even if the field has changed since.
     */
    public void getList(String type, String category_id, int page) {
        String url = "https://www.shop-server.example/api/mall/item/own";

        HashMap<String, String> params = new HashMap<>();

        params.put("type", type);
        params.put("category_id", category_id);
        params.put("page", "" + page);

        OkGo.<String>get(url).params(params).headers("Token", App.Token).execute(new DialogCallback(getActivity()) {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                Logger.t("fx").i(s);
                try {
                    ZiYingDianListBean bean = JSON.parseObject(s, ZiYingDianListBean.class);

                    // Appending "" lets the check work whether the code is parsed as a number or
                    // as a string.
                    if ("200".equals(bean.getCode() + "")) {
                        // Page 1 replaces and later pages append: 10 items on page 1 gives 10
                        // rows, and 10 more on page 2 gives 20.
                        if (page == 1) {
                            data.clear();
                        }
                        if (bean.getData() != null) {
                            data.addAll(bean.getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // The reply can arrive after the fragment is detached, when getContext()
                        // is null; the toast is skipped then.
                        if (getContext() != null) Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getContext() != null) Toast.makeText(getContext(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // If load-more from page 2 to 3 fails, the field goes back to 2, and the next
                // load-more asks for page 3 again.
                if (page > 1) WeiDianZiYingFragment.this.page = page - 1;
                if (getContext() != null) Toast.makeText(getContext(), "网络请求错误！", Toast.LENGTH_SHORT).show();


            }

            @Override
            public void onFinish() {
                super.onFinish();

                // OkGo calls onFinish once the request ends, after either outcome, so neither
                // animation is left running.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();

            }
        });
    }

    Solve7PopupWindow window;
    /**
     * The index of the last chosen category, drawn highlighted in the popup. It starts at 0,
     * matching the default categoryId taken from the first entry.
     */
    private int positionFlag = 0;

    /**
     * Builds a new title list, adapter and window on each call; the window field holds the latest
     * window so the item click can dismiss it. titleList is filled in App.fenleiList order, so a
     * popup position is also an index into App.fenleiList.
     */
    private void showPopup(View v) {
        titleList = new ArrayList<>();
        for (int i = 0; i < App.fenleiList.size(); i++) {
            titleList.add(App.fenleiList.get(i).getName());
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_window, null, false);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        PopAdapter popAdapter = new PopAdapter();
        popAdapter.setOnRecyclerViewItemClickListenter(new OnRecyclerViewItemClickListenter() {
            @Override
            public void onItemClick(int position) {

                if (window != null && window.isShowing())
                    window.dismiss();
                // This is the same index the popup showed, because titleList was built from
                // App.fenleiList in order.
                categoryId = "" + App.fenleiList.get(position).getId();
                page = 1;
                getList(type, categoryId, 1);

            }
        });
        recyclerView.setAdapter(popAdapter);
        // The window fills the screen with a transparent background, so taps outside the grid land
        // on contentView and dismiss it.
        window = new Solve7PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.showAsDropDown(v);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    @Override
    public View getScrollableView() {
        return null;
    }


    /**
     * Image URLs for the carousel, in the same order as the banner data, so a click position
     * indexes both.
     */
    private List<String> banners;

    /**
     * On a "200" reply it fills banners, restarts the carousel and sets a click listener. The
     * listener reads the bean from the latest reply.
     */
    public void getBanners(String type) {
        String url = "https://www.shop-server.example/api/index/banners";

        HashMap<String, String> params = new HashMap<>();

        params.put("type", type);

        OkGo.<String>get(url).headers("Token", App.Token).params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Cleared before parsing, so the list only ever holds images from the
                        // current reply.
                        banners.clear();
                        String s = response.body();
                        Logger.i(s);
                        try {
                            final BannerBean bannerBean = JSON.parseObject(s, BannerBean.class);
                            if ("200".equals(bannerBean.getCode() + "")) {

                                for (int i = 0; i < bannerBean.getData().size(); i++) {
                                    banners.add(bannerBean.getData().get(i).getImage());
                                }
                                mBanner.setImages(banners).start();

                                mBanner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {

                                        // Banners with a null or empty URL do nothing when tapped.
                                        if (!TextUtils.isEmpty(bannerBean.getData().get(position).getUrl())) {

                                            Intent intent = new Intent(getContext(), WebTitleActivity.class);
                                            intent.putExtra("url", bannerBean.getData().get(position).getUrl());
                                            startActivity(intent);

                                        }
                                    }
                                });
                            } else {
                                if (getContext() != null) Toast.makeText(getContext(), bannerBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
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
     * Grid adapter for the category popup. It reads the fragment's titleList and positionFlag, and
     * reports a tapped position to the listener.
     */
    class PopAdapter extends RecyclerView.Adapter<PopAdapter.PopHolder> {
        private OnRecyclerViewItemClickListenter onRecyclerViewItemClickListenter;

        public void setOnRecyclerViewItemClickListenter(OnRecyclerViewItemClickListenter onRecyclerViewItemClickListenter) {
            this.onRecyclerViewItemClickListenter = onRecyclerViewItemClickListenter;
        }

        @NonNull
        @Override
        public PopHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PopHolder(LayoutInflater.from(getContext()).inflate(R.layout.pop_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PopHolder holder, final int position) {

            // The entry at positionFlag gets a distinct text color; all others use the default.
            if (position == positionFlag) {
                holder.textView.setTextColor(0xffe63d69);
            } else holder.textView.setTextColor(0xff333333);

            holder.textView.setText(titleList.get(position));

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerViewItemClickListenter != null) {
                        // positionFlag is not redrawn here, because the popup is dismissed; the
                        // next showPopup builds a new adapter that reads the new value.
                        positionFlag = position;
                        onRecyclerViewItemClickListenter.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports no items before showPopup has built titleList.
            return titleList == null ? 0 : titleList.size();
        }

        class PopHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public PopHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.textView);
            }
        }
    }
}
