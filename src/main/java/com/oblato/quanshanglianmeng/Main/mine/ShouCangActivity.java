/*
 * Shows the user's favorites as a paged list with pull-to-refresh and load-more, reusing the
 * fragment_zhangdan layout. The page field is shared by the two listeners and getListData: refresh
 * resets it to 1, load-more increments it, and a network error undoes the increment. A successful
 * page 1 replaces the shared data list and later pages append to it, after which the adapter is
 * notified. The refresh indicators are stopped whatever the outcome.
 */
package com.oblato.quanshanglianmeng.Main.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.oblato.quanshanglianmeng.AdapterHolder.ShouCangAdapter;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;
import com.oblato.quanshanglianmeng.Base.HttpConfig;
import com.oblato.quanshanglianmeng.Bean.ShouCangListBean;
import com.oblato.quanshanglianmeng.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏，点击进入商品页（ShouCangAdapter）
 */
public class ShouCangActivity extends BaseTitleActivity {
    private SmartRefreshLayout mRefreshLayout;
    private List<ShouCangListBean.DataBean> data;
    private ShouCangAdapter adapter;
    /**
     * Last requested page; a reply for 1 replaces the list, while higher values append.
     */
    private int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_zhangdan);
        setTitle("我的收藏");
        data = new ArrayList<>();
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
        // The adapter keeps this list, so updates must mutate it in place and then notify;
        // reassigning data would leave the adapter showing the old list.
        adapter = new ShouCangAdapter(R.layout.item_shoucang, data);
        // The empty view is shown while data has no rows, including before the first reply
        // arrives.
        adapter.setEmptyView(LayoutInflater.from(getApplication()).inflate(R.layout.item_empty, null, false));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getListData(page);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getListData(page);
            }
        });
        // The first load uses the field's initial value of 1.
        getListData(page);
    }

    /**
     * The page parameter shadows the field, so the callback works with the page this request asked
     * for.
     */
    public void getListData(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        OkGo.<String>get(HttpConfig.BASEURL + HttpConfig.WODESHOUCANG)
                .headers("Token", App.Token)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            ShouCangListBean bean = JSON.parseObject(response.body(), ShouCangListBean.class);
                            if ("200".equals(bean.getCode())) {
                                // A refresh clears the rows of all earlier pages before adding the
                                // fresh first page, so none are duplicated.
                                if (page == 1) data.clear();
                                data.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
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
                        // Example: if load-more moved page to 4 and the request fails, page
                        // returns to 3 and the next load-more asks for 4 again.
                        if (page > 1) ShouCangActivity.this.page = page - 1;
                        Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // This runs after both success and error, so whichever indicator started
                        // the request is always stopped.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }
}
