/*
 * Lists the goods of one category passed in through the intent extras title and categroy_id, and
 * fetches them from the server when the screen opens. Three sort buttons set order_type, move the
 * selected highlight and refetch, while the price button alternates between two orders using
 * priceTag. Each successful response replaces the contents of dataBeanList in place, and
 * goodsAdapter shares that list. Tapping a row opens WebActivity on that item's detail URL.
 */
package com.oblato.quanshanglianmeng.Main.weidian;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblato.quanshanglianmeng.AdapterHolder.WeidianAdapter;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;
import com.oblato.quanshanglianmeng.Bean.MultipleItem;
import com.oblato.quanshanglianmeng.Bean.WeiDianFenLeiListBean;
import com.oblato.quanshanglianmeng.R;
import com.oblato.quanshanglianmeng.WebActivity;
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

public class WeiDianFenLeiActivity extends BaseTitleActivity implements View.OnClickListener {
    private WeidianAdapter goodsAdapter;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private TextView mTvZonghepaixv;
    private TextView mTvXiaoliangyouxian;
    private TextView mTvDaoshoujia;
    /**
     * Shared with goodsAdapter as its backing list. It is only cleared and refilled, never
     * reassigned, so notifyDataSetChanged sees the new rows and click positions map straight to
     * its indices.
     */
    private List<MultipleItem> dataBeanList;
    /**
     * Sort code sent with every request: 1 at start and for tv_zonghepaixv, 4 for
     * tv_xiaoliangyouxian, and 5 or 6 for tv_daoshoujia.
     */
    private String order_type = "1";
    /**
     * Decides which price order the next tv_daoshoujia tap picks: true gives 5 and false gives 6,
     * and it flips after each tap.
     */
    private boolean priceTag = true;
    private int page = 1;
    private String categroy_id;
    private String title = "";



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Because of the string concatenation, a missing extra shows the title as the text null
        // instead of passing a null title.
        title = "" + getIntent().getStringExtra("title");
        categroy_id = getIntent().getStringExtra("categroy_id");
        dataBeanList = new ArrayList<>();
        setTitle(title);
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

        // Matches the initial order_type of 1.
        mTvZonghepaixv.setSelected(true);
        goodsAdapter = new WeidianAdapter(dataBeanList);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(getApplicationContext(),WebActivity.class);
                // Position i indexes dataBeanList directly because the adapter was built on that
                // same list. getList builds every item around a WeiDianFenLeiListBean.DataBean, so
                // this cast matches what was stored.
                WeiDianFenLeiListBean.DataBean bean = (WeiDianFenLeiListBean.DataBean) dataBeanList.get(i).getContent();
                intent.putExtra("url",bean.getItem_detail_url());

                startActivity(intent);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
        mRecyclerView.setAdapter(goodsAdapter);
        // First load, using the default sort 1 and the category taken from the intent.
        getList(order_type, categroy_id);

        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Both pull gestures are turned off, so the list reloads only through the sort buttons.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getList(order_type, categroy_id);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getList(order_type, categroy_id);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_zonghepaixv:
                mTvZonghepaixv.setSelected(true);
                mTvXiaoliangyouxian.setSelected(false);
                mTvDaoshoujia.setSelected(false);
                order_type = "1";
                getList(order_type, categroy_id);
                break;
            case R.id.tv_xiaoliangyouxian:
                mTvZonghepaixv.setSelected(false);
                mTvXiaoliangyouxian.setSelected(true);
                mTvDaoshoujia.setSelected(false);
                order_type = "4";
                getList(order_type, categroy_id);
                break;
            case R.id.tv_daoshoujia:
                mTvZonghepaixv.setSelected(false);
                mTvXiaoliangyouxian.setSelected(false);
                // Trace: the first tap sends 5, highlights the button and leaves priceTag false.
                // The second tap sends 6 and leaves the button unhighlighted. The third tap sends
                // 5 again.
                if (priceTag) {
                    order_type = "5";
                    mTvDaoshoujia.setSelected(true);
                } else {
                    mTvDaoshoujia.setSelected(false);
                    order_type = "6";
                }
                getList(order_type, categroy_id);
                // getList has already copied order_type into its request map, so flipping here
                // only affects the next tap.
                priceTag = !priceTag;
                break;
            default:
                break;
        }
    }


    /**
     * Fetches one category's goods in the given sort order and, on success, rebuilds dataBeanList.
     * No page number is sent, so each call replaces the rows instead of appending to them.
     */
    public void getList(String type, final String category_id) {
        String url = "https://www.shop-api.example/api/mall/item/category";
        Map<String, String> map = new HashMap<>();
        map.put("categroy_id", type);
        map.put("category_id", category_id);
        OkGo.<String>get(url).headers("Token", App.Token).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String str = response.body();
                Logger.i(str);
                try {
                    WeiDianFenLeiListBean bean = JSON.parseObject(str, WeiDianFenLeiListBean.class);
                    // Only code 200 touches the list; any other code keeps the current rows and
                    // shows the server's message.
                    if ("200".equals(bean.getCode())) {
                        dataBeanList.clear();
                        for (int i = 0; i < bean.getData().size(); i++) {
                            // Each server entry becomes one row carrying the category id and the
                            // fixed tag 微店的分类.
                            MultipleItem<WeiDianFenLeiListBean.DataBean> multipleItem = new MultipleItem<WeiDianFenLeiListBean.DataBean>(2, 2, bean.getData().get(i));
                            multipleItem.setCategoryId(category_id);
                            multipleItem.setTag("微店的分类");
                            dataBeanList.add(multipleItem);
                        }
                        goodsAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getApplication(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures land here and show a toast instead of the server's message.
                    Toast.makeText(getApplication(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network failures only show a toast; the list keeps the rows it already showed.
                super.onError(response);
                Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
