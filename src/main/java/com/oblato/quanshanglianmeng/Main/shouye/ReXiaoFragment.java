/*
 * Lists best-selling goods page by page and also acts as the home screen's pull-to-refresh
 * listener. Three triggers reach getList. Becoming visible and a pull both reset page to 1, while
 * the adapter's load-more callback increments page first. Page 1 replaces the rows and later pages
 * append to them. An empty page ends loading, and a failed page marks load-more failed. A network
 * error also steps the counter back, so the next load-more asks for the same page. The refresh
 * layout kept by onRefresh is finished after every request, whichever trigger started it.
 */
package com.oblato.quanshanglianmeng.Main.shouye;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblato.quanshanglianmeng.AdapterHolder.GoodsAdapter;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseFragment;
import com.oblato.quanshanglianmeng.Base.HttpConfig;
import com.oblato.quanshanglianmeng.Bean.GoodsListBean;
import com.oblato.quanshanglianmeng.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页 热销商品；同时是首页下拉刷新的监听
 */
public class ReXiaoFragment extends BaseFragment implements OnRefreshListener {
    private RecyclerView mRecyclerView;
    private List<GoodsListBean.DataBean> datas = new ArrayList<>();
    private GoodsAdapter goodsAdapter;
    /**
     * Null until the first pull; after that it stays set, so later requests from visibility or
     * load-more also call finishRefresh on it.
     */
    private RefreshLayout refreshLayout;//首页的刷新控件，下拉时传入
    /**
     * The last page requested, starting at 1. Each request's callback uses its own final copy
     * rather than this field.
     */
    private int page = 1;

    public static ReXiaoFragment newInstance(String param1, String param2) {
        return new ReXiaoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_recyclerview, container, false);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        goodsAdapter = new GoodsAdapter(R.layout.item_index, datas);
        // 下拉刷新由首页的刷新控件负责（onRefresh），加载更多由adapter负责
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Increment before requesting: from page 1, the first load-more asks for page 2.
                page++;
                getList(page);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(goodsAdapter);
        return view;
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        if (isVisibleToUser) {
            // Showing the tab always starts again from the first page, which clears the old rows
            // when the answer arrives.
            page = 1;
            getList(page);
        }
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Kept so onFinish can stop this layout's refresh animation once the answer or error has
        // arrived.
        this.refreshLayout = refreshLayout;
        page = 1;
        getList(page);
    }

    /**
     * The parameter shadows the field, so the callback knows which page this request was for. For
     * example, an answer for page 1 clears the rows even if the field has since moved on.
     */
    public void getList(final int page) {
        if (page == 1) {
            // A first page re-arms load-more, which loadMoreEnd switches off once an empty page
            // has come back.
            goodsAdapter.setEnableLoadMore(true);
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        OkGo.<String>get(HttpConfig.BASEURL + HttpConfig.SHOUYEREXIAO)
                .headers("Token", App.Token)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            GoodsListBean bean = JSON.parseObject(response.body(), GoodsListBean.class);
                            // Prefixing an empty string turns the code into text whatever type
                            // getCode returns; a null code becomes the text null and fails.
                            if ("200".equals("" + bean.getCode())) {
                                // Example: page 1 with six goods clears and shows 6 rows, and page
                                // 2 with six more shows 12.
                                if (page == 1) datas.clear();
                                datas.addAll(bean.getData());
                                goodsAdapter.notifyDataSetChanged();
                                // Only an empty page ends loading. A page with fewer rows than
                                // usual still allows another load-more.
                                if (bean.getData().isEmpty()) {
                                    goodsAdapter.loadMoreEnd();
                                } else {
                                    goodsAdapter.loadMoreComplete();
                                }
                            } else {
                                if (getContext() != null) Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                                // Marks the load-more footer as failed, so a server refusal does
                                // not leave it spinning.
                                goodsAdapter.loadMoreFail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (getContext() != null) Toast.makeText(getContext(), "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                            goodsAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only paging requests step back. If page 2 fails, the field returns to 1,
                        // so the next load-more requests page 2 again. A failed page 1 leaves the
                        // field at 1.
                        if (page > 1) ReXiaoFragment.this.page = page - 1;
                        if (getContext() != null) Toast.makeText(getContext(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                        goodsAdapter.loadMoreFail();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success and error alike, so a pull's spinner always
                        // stops.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }
}
