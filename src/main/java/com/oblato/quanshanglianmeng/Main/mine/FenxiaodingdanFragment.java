/*
 * Shows one type of distribution order as a paged list that reloads each time the page becomes
 * visible. The page field is shared by visibility, pull-to-refresh and load-more. getListData
 * receives the page number as a parameter, and its callbacks use that captured value to decide
 * whether to replace or append, and where to roll back after an error. The list and adapter are
 * created once and updated in place.
 */
package com.oblato.quanshanglianmeng.Main.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.oblato.quanshanglianmeng.AdapterHolder.ZhangdanAdapter;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseFragment;
import com.oblato.quanshanglianmeng.Bean.FenxiaoDingdanBean;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FenxiaodingdanFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FenxiaodingdanFragment extends BaseFragment {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * mParam1 is sent as the "type" query value; mParam2 is an optional user id.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Last page requested. It is reset to 1 on visibility and refresh, and advanced before each
     * load-more.
     */
    private int page = 1;
    /**
     * The same list instance the adapter holds, so it is cleared and filled in place and then
     * notifyDataSetChanged is called.
     */
    private List datas;
    private ZhangdanAdapter adapter;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private View view;


    public FenxiaodingdanFragment() {
        // Required empty public constructor
    }


    /**
     * Stores both values in the arguments bundle, so they are restored in onCreate when the system
     * recreates the fragment.
     */
    public static FenxiaodingdanFragment newInstance(String param1, String param2) {
        FenxiaodingdanFragment fragment = new FenxiaodingdanFragment();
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
        // The list is created before onCreateView runs, so initView always hands the adapter a
        // non-null list.
        datas = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_zhangdan, container, false);
        initView(view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        if (isVisibleToUser) {
            // Each time the page becomes visible it resets to page 1 and reloads, which replaces
            // the list rather than appending.
            getListData(page = 1);
        }
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    private void initView(View view) {

        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ZhangdanAdapter(R.layout.item_fenxiaodingdan, datas);
        adapter.setDuration(2);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_empty, null, false);
        // The empty view appears whenever datas holds no rows, including before the first
        // response.
        adapter.setEmptyView(v);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request. If the request fails, onError moves
                // it back so the same page is asked for again.
                page++;
                getListData(page);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getListData(page);
            }
        });
    }



    /**
     * The page parameter shadows the field. Each callback checks the value it was called with, not
     * whatever the field holds when the response arrives.
     */
    public void getListData(int page){
        String url = "https://www.api-host.example/api/tbk/orders";
        HashMap<String, String> params = new HashMap<>();
        params.put("type", mParam1);

        // An empty or null user id leaves user_id out, so the server gets only type and page.
        if (!TextUtils.isEmpty(mParam2)){
            params.put("user_id", mParam2);
        }

        params.put("page", "" + page);
        OkGo.<String>get(url)
                .params(params)
                .headers("Token", App.Token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        Logger.t("分销订单").i(data);
                        try {
                            FenxiaoDingdanBean bean = JSON.parseObject(data, FenxiaoDingdanBean.class);
                            if ("200".equals("" + bean.getCode())) {
                                // Page 1 replaces the current rows; later pages append. For
                                // example, a refresh that returns 10 rows shows exactly those 10,
                                // while page 3 adds its rows after the earlier ones.
                                if (page == 1){
                                    datas.clear();
                                }
                                // A null data list makes addAll throw, and the catch shows the
                                // parse-error toast.
                                datas.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                // getContext is null once the fragment is detached, so each toast
                                // is guarded to avoid a crash after leaving the screen.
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
                        // Rolls back a failed load-more. For example, if loading page 3 fails, the
                        // field becomes 2, and the next load-more requests 3 again. A failed page
                        // 1 is left as it is.
                        if (page > 1) FenxiaodingdanFragment.this.page = page - 1;
                        if (getContext() != null) Toast.makeText(getContext(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                    }
                });

    }

}
