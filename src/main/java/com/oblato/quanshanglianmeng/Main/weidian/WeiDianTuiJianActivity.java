/*
 * Shows one list of goods for the category id passed in the intent extra "categroy_id", and opens
 * a tapped row's detail URL in WebActivity. The list loads once, from initView, through getList.
 * On a "200" reply getList clears the shared dataBeanList, wraps each returned item in a
 * MultipleItem and notifies the adapter. Pull-to-refresh and load-more are switched off, so their
 * listeners do not run from user gestures.
 */
package com.oblato.quanshanglianmeng.Main.weidian;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

public class WeiDianTuiJianActivity extends BaseTitleActivity {

    private RecyclerView mRecyclerView;
    private WeidianAdapter goodsAdapter;
    /**
     * The adapter is built on this same list instance, and getList clears and refills it in place.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    private List<MultipleItem> dataBeanList;
    /**
     * Passed as the first argument to every getList call.
     */
    private String order_type = "1";
    private String categroy_id;
    private SmartRefreshLayout mSmartRefreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weidian_temai);
        setTitle("热门推荐");
        // Null when the extra is absent; it is still passed on to the request as category_id.
        categroy_id = getIntent().getStringExtra("categroy_id");
        dataBeanList = new ArrayList<>();
        initView();
    }

    private void initView() {
        mRecyclerView =   findViewById(R.id.recyclerView);
        mSmartRefreshLayout =findViewById(R.id.smartRefreshLayout);
        goodsAdapter = new WeidianAdapter(dataBeanList);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                // The cast holds because getList is the only code that adds to dataBeanList, and
                // it wraps only WeiDianFenLeiListBean.DataBean values.
                intent.putExtra("url", ((WeiDianFenLeiListBean.DataBean) dataBeanList.get(position).getContent()).getItem_detail_url());
                startActivity(intent);

            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
        mRecyclerView.setAdapter(goodsAdapter);
        // The request starts before the refresh layout is configured; this is fine because the
        // callback only touches dataBeanList and the adapter.
        getList(order_type, categroy_id);


        // Looks up the same view id as above, so the field keeps the same reference.
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);

        // With both gestures disabled, the two listeners below only fire if one of these flags is
        // turned back on.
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

                page = page + 1;
                getList(order_type, categroy_id);

            }
        });

    }

    private int page = 1;

    /**
     * Sends a GET with the Token header from App and, on success, replaces the whole list with the
     * reply. Each success replaces the previous contents, never appends.
     */
    public void getList(String type, final String category_id) {
        String url = "https://www.shop-server.example/api/mall/item/category";
        Map<String, String> params = new HashMap<>();

        // The order type goes under the key categroy_id, and the category argument under
        // category_id.
        params.put("categroy_id", type);
        params.put("category_id", category_id);

        OkGo.<String>get(url)
                .headers("Token", App.Token)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        Logger.i(s);
                        try {
                            // Malformed JSON, a null bean or a null data list all throw inside
                            // this try and end in the parse-error toast below.
                            WeiDianFenLeiListBean weidianListbean = JSON.parseObject(s, WeiDianFenLeiListBean.class);

                            if ("200".equals(weidianListbean.getCode())) {
                                // Clearing before the loop means a reply with N items leaves
                                // exactly N rows.
                                dataBeanList.clear();
                                for (int i = 0; i < weidianListbean.getData().size(); i++) {
                                    // Every row gets the same first two constructor arguments, the
                                    // requested category id and the same tag string.
                                    MultipleItem<WeiDianFenLeiListBean.DataBean> dataBeanMultipleItem = new MultipleItem<>(2, 2, weidianListbean.getData().get(i));
                                    dataBeanMultipleItem.setCategoryId(category_id);
                                    dataBeanMultipleItem.setTag("微店的分类");
                                    dataBeanList.add(dataBeanMultipleItem);
                                }
                                goodsAdapter.notifyDataSetChanged();
                            } else {
                                // A non-"200" code shows the server message and leaves the current
                                // rows untouched.
                                Toast.makeText(getApplication(), weidianListbean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplication(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network failure the list is not cleared; only a toast is shown.
                        Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();

                    }
                });
    }
}
