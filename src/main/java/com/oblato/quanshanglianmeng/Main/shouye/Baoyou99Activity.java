/*
 * Shows a goods list screen with a banner, a category popup and sort tabs. onCreate asks for the
 * categories, and the first category's keyword starts the first list request, so no list loads
 * until that response arrives. The fields keyword, order_type, type and page hold the current
 * query. The sort tabs, the category popup, pull-to-refresh and load-more each change one or more
 * of these fields and then call getList. getList clears the list when page is 1 and appends
 * otherwise. The banner images load in a separate request that runs alongside.
 */
package com.oblato.quanshanglianmeng.Main.shouye;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.oblato.quanshanglianmeng.AdapterHolder.GoodsAdapter;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;
import com.oblato.quanshanglianmeng.Base.GlideImageLoader;
import com.oblato.quanshanglianmeng.Bean.BannerBean;
import com.oblato.quanshanglianmeng.Bean.FenLeiBean;
import com.oblato.quanshanglianmeng.Bean.GoodsListBean;
import com.oblato.quanshanglianmeng.CallBacks.OnRecyclerViewItemClickListenter;
import com.oblato.quanshanglianmeng.CustomView.Solve7PopupWindow;
import com.oblato.quanshanglianmeng.R;
import com.oblato.quanshanglianmeng.WebTitleActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.scrollablelayout.ScrollableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Baoyou99Activity extends BaseTitleActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private ScrollableLayout scrollableLayout;
    private SmartRefreshLayout mRefreshLayout;
    private Banner mBanner;
    //分类选择
    private TextView mTvFenlei;
    private FrameLayout mFmFenlei;
    //推荐
    private TextView mTvTuijian;
    //销量
    private TextView mTvXiaoliang;
    //到手价
    private TextView mTvDaoshoujia;
    private FrameLayout mFmDaoshoujia;

    /**
     * Built on dataBeanList; getList changes that list in place and then calls
     * notifyDataSetChanged.
     */
    private GoodsAdapter goodsAdapter;
    /**
     * Goods shown in the list: replaced when a page-1 response arrives and extended by later
     * pages.
     */
    private List<GoodsListBean.DataBean> dataBeanList;
    /**
     * Categories from the first getFenLei response; index 0 gives the starting keyword, and
     * showPopup copies the keywords from here into titleList.
     */
    private List<FenLeiBean.DataBean> fenleiList;
    /**
     * Rebuilt from fenleiList on each showPopup; PopAdapter reads its labels and count from here.
     */
    private List<String> titleList;
    /**
     * Holds the most recently shown popup so that an item click or a background tap can dismiss
     * it.
     */
    Solve7PopupWindow window;
    private List<String> banners;
    /**
     * Sort code sent with every list request: "1" recommend, "2" sales, "3" or "4" for the price
     * tab.
     */
    private String order_type = "1";
    /**
     * Chooses "3" when true and "4" when false on the next price tab tap, then flips.
     */
    private boolean priceTag = true;
    /**
     * Page of the last list request; reset to 1 on any new query, raised by load-more, and stepped
     * back when a later page fails.
     */
    private int page = 1;
    /**
     * Category keyword for list requests; stays null until the category response sets it.
     */
    private String keyword;
    /**
     * Fixed at "1" in onCreate and sent as the type of every list request.
     */
    private String type;
    //第几个被选中
    private int positionFlag = 0;

    /**
     * The lists are created before initView so the adapter and the network callbacks have non-null
     * lists to use.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_99baoyou);
        dataBeanList = new ArrayList<>();
        fenleiList = new ArrayList<>();
        banners = new ArrayList<>();
        type = "1";
        initView();
        setTitle("九块九包邮");
        getFenLei("1");
        getBanners("2");
    }

    private void initView() {
        scrollableLayout = findViewById(R.id.scrollableLayout);
        mBanner = findViewById(R.id.banner);
        mBanner.setOnClickListener(this);

        //Glide 加载图片简单用法
        mBanner.setImageLoader(new GlideImageLoader());
        mTvFenlei = findViewById(R.id.tv_fenlei);
        mTvFenlei.setOnClickListener(this);
        mFmFenlei = findViewById(R.id.fm_fenlei);
        mFmFenlei.setOnClickListener(this);
        mTvTuijian = findViewById(R.id.tv_tuijian);
        mTvTuijian.setOnClickListener(this);
        mTvXiaoliang = findViewById(R.id.tv_xiaoliang);
        mTvXiaoliang.setOnClickListener(this);
        mTvDaoshoujia = findViewById(R.id.tv_daoshoujia);
        mTvDaoshoujia.setOnClickListener(this);
        mFmDaoshoujia = findViewById(R.id.fm_daoshoujia);
        mFmDaoshoujia.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.recyclerView);
        goodsAdapter = new GoodsAdapter(R.layout.item_index, dataBeanList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
        mRecyclerView.setAdapter(goodsAdapter);
        // The recommend tab starts selected to match the starting order_type "1".
        mTvTuijian.setSelected(true);

        // Registers the goods list as the inner scroll container that the ScrollableLayout works
        // with.
        scrollableLayout.getHelper().setCurrentScrollableContainer(mRecyclerView);

        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Load-more raises page first and sends it with the current keyword and sort; if the
        // request fails, onError in getList lowers page again.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getList(keyword, order_type, type, page);
            }
        });
        // Refresh restarts at page 1, so the response replaces the list instead of adding to it.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getList(keyword, order_type, type, page);
            }
        });
    }

    /**
     * Each sort choice resets page to 1 and requests page 1, so the new order replaces the current
     * list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fm_fenlei:
            case R.id.tv_fenlei:
                showPopup(v);
                break;
            case R.id.tv_tuijian:
                //综合 1
                mTvDaoshoujia.setTextColor(0xFF666666);
                // Returns the price tab to its unselected colour and icon, because only one sort
                // tab is active at a time.
                Drawable drawableRight = getResources().getDrawable(R.mipmap.home_price_no_select);
                mTvDaoshoujia.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);

                mTvXiaoliang.setSelected(false);
                mTvDaoshoujia.setSelected(false);
                v.setSelected(true);
                order_type = "1";
                page = 1;
                getList(keyword, order_type, type, 1);
                break;
            case R.id.tv_xiaoliang:
                //销量 2
                mTvDaoshoujia.setTextColor(0xFF666666);
                Drawable drawableRight1 = getResources().getDrawable(R.mipmap.home_price_no_select);
                mTvDaoshoujia.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight1, null);

                mTvTuijian.setSelected(false);
                mTvDaoshoujia.setSelected(false);
                v.setSelected(true);
                order_type = "2";
                page = 1;
                getList(keyword, order_type, type, 1);
                break;
            case R.id.fm_daoshoujia:
            case R.id.tv_daoshoujia:
                mTvTuijian.setSelected(false);
                mTvXiaoliang.setSelected(false);
                mTvDaoshoujia.setTextColor(0xFFFF6774);
                //到手价 3 / 4
                Drawable drawableRight2 = getResources().getDrawable(R.drawable.sel_shop_daoshoujia);
                mTvDaoshoujia.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight2, null);

                // The price tab alternates with each tap. For example, the first tap sends "3" and
                // marks the tab selected, and the second tap sends "4" and clears it. Choosing
                // recommend or sales does not reset priceTag, so the next price tap carries on
                // from the last state.
                if (priceTag) {
                    order_type = "3";
                    mTvDaoshoujia.setSelected(true);
                } else {
                    mTvDaoshoujia.setSelected(false);
                    order_type = "4";
                }
                // The request is sent before priceTag flips, so it uses the order_type chosen just
                // above.
                getList(keyword, order_type, type, 1);
                priceTag = !priceTag;
                page = 1;
                break;
        }
    }

    /**
     * Requests the category list and starts the first goods request from its first entry. A
     * response with an empty data list makes get(0) throw, which lands in the catch and shows the
     * parse-error toast.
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
                            // Entries are added without clearing, so each call adds to what is
                            // already in fenleiList.
                            fenleiList.addAll(bean.getData());
                            keyword = fenleiList.get(0).getKeyword();
                            // The literals "1", "1" match the starting order_type and type fields.
                            getList(fenleiList.get(0).getKeyword(), "1", "1", 1);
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
     * The parameters shadow the fields of the same name. The callbacks below read the page value
     * that was passed in, not the field, so each response is handled by the page it asked for.
     */
    public void getList(String keyword, String order_type, String type, int page) {
        String url = "https://www.shop-api.example/api/tbk/items/keyword";

        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("order_type", order_type);
        params.put("type", type);
        params.put("page", page + "");
        OkGo.<String>get(url)
                .headers("Token", App.Token)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        Logger.i(str);
                        try {
                            GoodsListBean bean = JSON.parseObject(str, GoodsListBean.class);
                            // Page 1 means a new query or a refresh, so older items are dropped
                            // before the new ones are added.
                            if (page == 1) {
                                dataBeanList.clear();
                            }
                            dataBeanList.addAll(bean.getData());
                            goodsAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplication(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Undoes the load-more step so a retry asks for the same page. For
                        // example, if page 3 fails, the field goes back to 2 and the next
                        // load-more sends 3 again.
                        if (page > 1) Baoyou99Activity.this.page = page - 1;
                        Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }

                    // Runs after both success and error, so the refresh and load-more indicators
                    // always stop.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                    }
                });
    }


    /**
     * Builds a new popup each time, with a 4-column grid of category keywords taken from
     * fenleiList. The list is empty until the category response has arrived.
     */
    private void showPopup(View v) {
        titleList = new ArrayList<>();
        for (int i = 0; i < fenleiList.size(); i++) {
            titleList.add(fenleiList.get(i).getKeyword());
        }
        View contentView = LayoutInflater.from(getApplication()).inflate(R.layout.pop_window, null, false);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplication(), 4));
        PopAdapter popAdapter = new PopAdapter();
        popAdapter.setOnRecyclerViewItemClickListenter(new OnRecyclerViewItemClickListenter() {
            @Override
            public void onItemClick(int position) {
                // Choosing a category closes the popup and reloads page 1 with the new keyword,
                // keeping the current sort.
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                keyword = fenleiList.get(position).getKeyword();
                page = 1;
                getList(keyword, order_type, type, 1);
            }
        });
        recyclerView.setAdapter(popAdapter);

        // The popup fills the screen below the anchor, so a tap on its background works as a tap
        // outside.
        window = new Solve7PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.showAsDropDown(v);
        // Clicks on the background dismiss the popup; item clicks are handled by PopAdapter's
        // listener.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

    }

    /**
     * Fetches banner images and sets up the banner. Each banner tap opens that entry's url, if it
     * has one, in WebTitleActivity.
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
                                mBanner.setImages(banners)
                                        .start();
                                mBanner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        // The banner position indexes the same bean.getData() list
                                        // that supplied the images, so each tap matches its image.
                                        // An empty url makes the tap do nothing.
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


    /**
     * Grid adapter for the category popup. Its labels come from titleList, and a row is
     * highlighted when its index equals positionFlag.
     */
    class PopAdapter extends RecyclerView.Adapter<PopAdapter.PopHolder> {
        private OnRecyclerViewItemClickListenter onRecyclerViewItemClickListenter;

        public void setOnRecyclerViewItemClickListenter(OnRecyclerViewItemClickListenter onRecyclerViewItemClickListenter) {
            this.onRecyclerViewItemClickListenter = onRecyclerViewItemClickListenter;
        }

        @NonNull
        @Override
        public PopHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PopHolder(LayoutInflater.from(getApplication()).inflate(R.layout.pop_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PopHolder holder, int position) {


            if (position == positionFlag) {
                holder.textView.setTextColor(0xFFE63D69);
            } else {
                holder.textView.setTextColor(0xFF333333);
            }
            holder.textView.setText(titleList.get(position));
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerViewItemClickListenter != null) {
                        // positionFlag is set before the callback runs, so the popup built next
                        // time highlights this row.
                        positionFlag = position;
                        onRecyclerViewItemClickListenter.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 while titleList is null, which is the case before showPopup has run.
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
