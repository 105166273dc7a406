/*
 * Loads the user's followed shops from the server page by page and shows them in a two-column grid
 * with pull-to-refresh and load-more. `page` is shared between the refresh and load-more listeners
 * and `getListData`: refresh resets it to 1, load-more increments it, and a failed request steps
 * it back. Each request sends the App token. A successful response replaces the list for page 1
 * and appends to it otherwise, then redraws the adapter. `onFinish` closes both refresh indicators
 * whatever the outcome.
 */
package com.oblato.quanshanglianmeng.Main.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.oblato.quanshanglianmeng.AdapterHolder.GoodItemAdapter;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseTitleActivity;
import com.oblato.quanshanglianmeng.Bean.GuanZhuBean;
import com.oblato.quanshanglianmeng.CustomView.DividerGridItemDecoration;
import com.oblato.quanshanglianmeng.R;
import com.oblato.quanshanglianmeng.Utils.ScreenUtil;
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

public class GuanZhuActivity extends BaseTitleActivity{
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Raw list handed to the adapter at construction; responses are cleared into and appended to
     * this same object before notifyDataSetChanged is called.
     */
    private List data;
    private GoodItemAdapter adapter;
    /**
     * One-based page number of the last page requested.
     */
    private int page = 1;//页数

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_zhangdan);
        setTitle("我的关注");
        data = new ArrayList();
        initView();
        getListData(page);
    }
    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Adds 14dp of left and right padding, converted to pixels for this screen's density.
        mRecyclerView.setPadding(ScreenUtil.dip2px(getApplication(), 14), 0, ScreenUtil.dip2px(getApplication(), 14), 0);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getApplication()));
        mRecyclerView.setLayoutManager(new GridLayoutManager(getApplication(), 2));
        adapter = new GoodItemAdapter(R.layout.item_shouye_pingtaituijian, data);
        // Shown by the adapter when the list has no items, for example when the first page comes
        // back empty.
        adapter.setEmptyView(LayoutInflater.from(getApplication()).inflate(R.layout.item_empty, null, false));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before the request. For example, after pages 1 and 2 have loaded, the
                // next pull asks for page 3.
                page++;
                getListData(page);

            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the success handler clear the list, so the fresh
                // result replaces the old one instead of being appended.
                page = 1;
                getListData(page);

            }
        });
    }

    /**
     * The parameter shadows the field, so the callbacks below see the page value this request was
     * made with, not later changes to the field.
     */
    public void getListData(final int page) {
        String url = "https://www.appserver.example/api/mall/shop/focus";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");

        OkGo.<String>get(url)
                .params(params)
                .headers("Token", App.Token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String str = response.body();
                        Logger.t("quanbudingdan").i(str);
                        try {
                            GuanZhuBean bean = JSON.parseObject(str, GuanZhuBean.class);
                            // The code is turned into a string first, so it matches "200" whether
                            // the bean holds it as a number or as text.
                            if ("200".equals(bean.getCode() + "")) {
                                // Only the first page clears the list; later pages are appended
                                // below what is already shown.
                                if (page == 1) {
                                    data.clear();
                                }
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
                        // Rolls the shared field back so the same page is requested again. If
                        // loading page 3 fails, page becomes 2 and the next load-more asks for 3
                        // once more. Page 1 is never lowered below 1.
                        if (page > 1) GuanZhuActivity.this.page = page - 1;
                        Toast.makeText(getApplication(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or error, so whichever indicator started the request
                        // is always stopped.
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                    }
                });

    }




}
