/*
 * Shows the goods that match a search keyword, and lets the user re-sort and page through them.
 * onCreate reads the type and keyword extras. initView then wires the three sort tabs, the list
 * and the pull-to-refresh layout, and requests page 1. Every request goes through getList with the
 * current keyword, order_type, type and page. Its callback clears the shared dataBeanList on page
 * 1 or appends to it otherwise, then stops the refresh and load-more spinners. The order_type,
 * page and priceTag fields carry the sort and paging state across tab clicks, refreshes and
 * load-more events.
 */
package com.oblato.quanshanglianmeng.Main.shouye;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.oblato.quanshanglianmeng.AdapterHolder.GoodsAdapter;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;
import com.oblato.quanshanglianmeng.Bean.GoodsListBean;
import com.oblato.quanshanglianmeng.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 搜索结果页
public class SearchActivity extends BaseTitleActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private GoodsAdapter goodsAdapter;
    /**
     * Backing list handed to goodsAdapter; getList clears and refills this same instance and then
     * notifies the adapter, rather than assigning a new list.
     */
    private List<GoodsListBean.DataBean> dataBeanList;
    private TextView mTvZonghepaixv;
    private TextView mTvXiaoliangyouxian;
    private TextView mTvDaoshoujia;
    /**
     * Sort code sent as order_type: 1 for the comprehensive tab, 2 for sales first, and 3 or 4
     * alternately for the price tab. It starts at 1 to match the tab selected in initView.
     */
    private String order_type = "1";
    /**
     * Picks the code for the next price-tab click: true gives 3, false gives 4. It flips after
     * each price-tab click, so repeated clicks send 3, 4, 3, and the other tabs leave it
     * unchanged.
     */
    private boolean priceTag = true;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * 1-based page last requested. Refreshes and tab clicks reset it to 1, load-more adds one, and
     * a failed request for a page above 1 steps it back.
     */
    private int page = 1;
    private String type;
    private String keyword;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // getStringExtra returns null when an extra is absent, so type or keyword can be null here
        // and in every request.
        type = getIntent().getStringExtra("type");
        keyword = getIntent().getStringExtra("keyword");
        setTitle(keyword);
        dataBeanList = new ArrayList<>();
        initView();
    }

    private void initView() {
        mTvZonghepaixv = findViewById(R.id.tv_zonghepaixv);
        mTvZonghepaixv.setOnClickListener(this);
        mTvXiaoliangyouxian = findViewById(R.id.tv_xiaoliangyouxian);
        mTvXiaoliangyouxian.setOnClickListener(this);
        mTvDaoshoujia = findViewById(R.id.tv_daoshoujia);
        mTvDaoshoujia.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.recyclerView);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // Selects the comprehensive tab to match the initial order_type of 1.
        mTvZonghepaixv.setSelected(true);
        goodsAdapter = new GoodsAdapter(R.layout.item_index, dataBeanList);
        goodsAdapter.setEmptyView(LayoutInflater.from(getApplication()).inflate(R.layout.item_empty, null, false));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
        mRecyclerView.setAdapter(goodsAdapter);
        // The first request is asynchronous; its result fills dataBeanList after initView has
        // returned.
        getList(keyword, order_type, type, page);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Returning to page 1 makes the callback clear the list instead of appending to
                // it.
                page = 1;
                getList(keyword, order_type, type, page);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request. If it fails, onError rolls the field back: for
                // example 2 becomes 3 here and returns to 2, so the next load-more asks for 3
                // again.
                page += 1;
                getList(keyword, order_type, type, page);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_zonghepaixv:// 综合
                // Puts the price tab back to its gray text and unselected arrow, because that tab
                // is restyled by color and drawable rather than by selection alone.
                mTvDaoshoujia.setTextColor(0xFF999999);
                mTvZonghepaixv.setSelected(true);
                mTvXiaoliangyouxian.setSelected(false);
                Drawable zonghepaixvDrawable = getResources().getDrawable(R.mipmap.home_price_no_select);
                mTvDaoshoujia.setCompoundDrawablesWithIntrinsicBounds(null, null, zonghepaixvDrawable, null);
                order_type = "1";
                page = 1;
                // Passes page 1 directly, which matches the reset field, so the old results are
                // cleared when the response arrives.
                getList(keyword, order_type, type, 1);
                break;
            case R.id.tv_xiaoliangyouxian:// 销量优先
                mTvDaoshoujia.setTextColor(0xFF999999);
                Drawable xiaoliangDrawable = getResources().getDrawable(R.mipmap.home_price_no_select);
                mTvDaoshoujia.setCompoundDrawablesWithIntrinsicBounds(null, null, xiaoliangDrawable, null);
                mTvZonghepaixv.setSelected(false);
                mTvXiaoliangyouxian.setSelected(true);
                order_type = "2";
                page = 1;
                getList(keyword, order_type, type, 1);
                break;
            case R.id.tv_daoshoujia:// 到手价
                mTvDaoshoujia.setTextColor(0xFFFF6774);
                Drawable daoshoujiaDrawable = getResources().getDrawable(R.drawable.sel_shop_daoshoujia);
                mTvDaoshoujia.setCompoundDrawablesWithIntrinsicBounds(null, null, daoshoujiaDrawable, null);
                mTvZonghepaixv.setSelected(false);
                mTvXiaoliangyouxian.setSelected(false);

                // With priceTag true the request uses code 3 and the tab is shown selected; with
                // it false the request uses 4 and the tab is unselected, which switches the
                // sel_shop_daoshoujia drawable between its states.
                if (priceTag) {
                    order_type = "3";
                    mTvDaoshoujia.setSelected(true);
                } else {
                    mTvDaoshoujia.setSelected(false);
                    order_type = "4";
                }

                page = 1;
                getList(keyword, order_type, type, 1);
                // Flipped only after the request is issued, so this click used the old value and
                // the next click uses the other price code.
                priceTag = !priceTag;
                break;
        }
    }

    /**
     * The parameters shadow the fields, so the callback sees this call's page, not later field
     * changes. For example, a page-1 response still clears the list even if load-more has since
     * raised the field to 2.
     */
    public void getList(String keyword, String order_type, String type, int page) {
        String url = "https://www.coupon-union.example/api/tbk/items/keyword";
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("order_type", order_type);
        params.put("type", type);
        params.put("page", page + "");
        // Every search request carries App.Token in the Token header.
        OkGo.<String>get(url).headers("Token", App.Token).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String str = response.body();
                Logger.i(str);
                try {
                    GoodsListBean bean = JSON.parseObject(str, GoodsListBean.class);
                    // A null bean or null data leaves the list untouched, while onFinish still
                    // stops the spinners.
                    if(bean != null && bean.getData()!=null){
                        if (page == 1) {
                            dataBeanList.clear();
                        }
                        dataBeanList.addAll(bean.getData());
                        goodsAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplication(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Only a page above 1 is rolled back, to one less than the page requested; a
                // failed page-1 request leaves the field at 1.
                if (page > 1) SearchActivity.this.page = page - 1;
                Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both spinners are stopped whichever one started the request.
                mSmartRefreshLayout.finishLoadMore();
                mSmartRefreshLayout.finishRefresh();
            }
        });
    }
}
