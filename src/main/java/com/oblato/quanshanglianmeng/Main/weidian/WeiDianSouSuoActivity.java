/*
 * Shows search results for the keyword passed in the intent, which is also the screen title.
 * getList requests one page for the current keyword, sort code and page, replacing the list for
 * page 1 and appending otherwise, and the adapter, which holds dataBeanList by reference, is told
 * to redraw. The three sort tabs, pull-to-refresh and load-more all go through getList and share
 * the page, order_type and priceTag fields, and a failed load-more rolls page back.
 */
package com.oblato.quanshanglianmeng.Main.weidian;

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
import com.oblato.quanshanglianmeng.AdapterHolder.WeiDianSearchAdapter;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;
import com.oblato.quanshanglianmeng.Bean.WeiDianSouSuoBean;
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

public class WeiDianSouSuoActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextView mTvZonghepaixv;
    private TextView mTvXiaoliangyouxian;
    private TextView mTvDaoshoujia;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Sort code sent as the "type" parameter: "1" by default and after the first tab, "3" for the
     * second tab, and "4" or "5" for the price tab.
     */
    private String order_type = "1";
    private String keyword;
    private List<WeiDianSouSuoBean.DataBean> dataBeanList;
    private WeiDianSearchAdapter goodsAdapter;
    /**
     * Decides which of the two price codes the next price-tab press sends; flipped after each such
     * press.
     */
    private boolean priceTag = true;
    /**
     * One-based page number: load-more increments it, refresh and every sort change reset it to 1,
     * and a failed request rolls it back.
     */
    private int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        keyword = getIntent().getStringExtra("keyword");
        setTitle(keyword);
        dataBeanList = new ArrayList<>();
        initView();
    }

    private void initView() {
        mTvZonghepaixv = (TextView) findViewById(R.id.tv_zonghepaixv);
        mTvZonghepaixv.setOnClickListener(this);
        mTvXiaoliangyouxian = (TextView) findViewById(R.id.tv_xiaoliangyouxian);
        mTvXiaoliangyouxian.setOnClickListener(this);
        mTvDaoshoujia = (TextView) findViewById(R.id.tv_daoshoujia);
        mTvDaoshoujia.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mTvZonghepaixv.setSelected(true);

        goodsAdapter = new WeiDianSearchAdapter(R.layout.item_shoucang, dataBeanList);

        // The adapter shows this view while the list is empty, for example when the search returns
        // no items.
        View inflate = LayoutInflater.from(getApplication()).inflate(R.layout.item_empty, null, false);
        //设置空布局
        goodsAdapter.setEmptyView(inflate);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
        mRecyclerView.setAdapter(goodsAdapter);

        //刷新，加载
        getList(keyword,order_type,page);

        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to page 1 so the callback clears the list instead of appending.
                page = 1;
                getList(keyword, order_type, page);
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; onError undoes it if that page fails.
                page++;
                getList(keyword, order_type, page);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_zonghepaixv:
                // Picking another sort resets the price tab to its grey colour and unselected
                // icon.
                mTvDaoshoujia.setTextColor(0xff999999);
                mTvZonghepaixv.setSelected(true);
                mTvXiaoliangyouxian.setSelected(false);

                Drawable drawableNoSelect = getResources().getDrawable(R.mipmap.home_price_no_select);
                mTvDaoshoujia.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNoSelect, null);

                order_type = "1";
                page = 1;
                getList(keyword, order_type, 1);
                break;
            case R.id.tv_xiaoliangyouxian:
                mTvDaoshoujia.setTextColor(0xff999999);
                Drawable drawableNoSelect1 = getResources().getDrawable(R.mipmap.home_price_no_select);
                mTvDaoshoujia.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNoSelect1, null);

                mTvZonghepaixv.setSelected(false);
                mTvXiaoliangyouxian.setSelected(true);

                order_type = "3";
                page = 1;
                getList(keyword, order_type, 1);
                break;
            case R.id.tv_daoshoujia:
                mTvDaoshoujia.setTextColor(0xffff6774);
                Drawable drawableDaoshoujia = getResources().getDrawable(R.drawable.sel_shop_daoshoujia);
                mTvDaoshoujia.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDaoshoujia, null);

                mTvZonghepaixv.setSelected(false);
                mTvXiaoliangyouxian.setSelected(false);

                // Trace: the first press sends "4" and marks the tab selected, and priceTag
                // becomes false; the next press sends "5" and clears the selection. Other tabs do
                // not reset priceTag, so the alternation continues from where it stopped.
                if (priceTag){
                    order_type = "4";
                    mTvDaoshoujia.setSelected(true);
                }else {
                    mTvDaoshoujia.setSelected(false);
                    order_type = "5";
                }
                page = 1;
                getList(keyword,order_type,1);
                priceTag =  !priceTag;
                break;
        }
    }

    /**
     * The page parameter shadows the field, and the callbacks read the parameter, so each response
     * is handled with the page it requested even if the field has changed since.
     */
    public void getList(String keyword, String order_type, int page){
        String url =  "https://www.api-host.example/api/mall/item/search";
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("keyword",keyword);
        httpParams.put("type",order_type);
        httpParams.put("page",""+page);

        OkGo.<String>get(url)
                .params(httpParams)
                .headers("Token", App.Token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Logger.i(body);
                        try {
                            WeiDianSouSuoBean bean = JSON.parseObject(body, WeiDianSouSuoBean.class);
                            // Page 1 replaces the results and later pages append; for example, a
                            // page 2 response adds its items after page 1's. A null data list
                            // makes addAll throw, which shows the parse-error toast.
                            if (page == 1)
                                dataBeanList.clear();
                            dataBeanList.addAll(bean.getData());
                            goodsAdapter.notifyDataSetChanged();
                        }catch (Exception e){
                            e.printStackTrace();
                            Toast.makeText(getApplication(),"服务器数据解析异常",Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed page above 1 sets the field back by one, so the next load-more
                        // asks for the same page again: if page 3 fails, the field becomes 2.
                        if (page > 1) WeiDianSouSuoActivity.this.page = page - 1;
                        Toast.makeText(getApplication(),"网络请求错误！",Toast.LENGTH_SHORT).show();
                    }

                    // Runs after either success or error and stops both indicators, since the
                    // request may have come from refresh, load-more, a sort tab or the first load.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        //结束加载刷新
                        mSmartRefreshLayout.finishLoadMore();
                        mSmartRefreshLayout.finishRefresh();
                    }
                });

    }


}
