/*
 * Shows one level of the user's team as a paged list. The level comes in through the newInstance
 * arguments, and getListData sends it with a page number to the members endpoint; page 1 replaces
 * the list, later pages append to it. The page field is the shared cursor: becoming visible and
 * pull-to-refresh reset it to 1, load-more increments it, and onError steps it back. onFinish
 * closes both the refresh and the load-more indicators after success or failure.
 */
package com.oblato.quanshanglianmeng.Main.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.oblato.quanshanglianmeng.AdapterHolder.ZhangdanAdapter;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseFragment;
import com.oblato.quanshanglianmeng.Bean.WodetuanduiBean;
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

public class WodetuanduiFragment extends BaseFragment {
    private View view;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;

    private ZhangdanAdapter adapter;
    /**
     * The same list object the adapter holds, so getListData changes it in place and then notifies
     * the adapter; it must exist before initView passes it to the adapter.
     */
    private List datas;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Page cursor; 1 is the first page and the only value at which a response clears the list.
     */
    private int page=1;

    /**
     * Taken from ARG_PARAM1 and sent as the level parameter; stays null if the fragment has no
     * arguments.
     */
    private String mParam1;
    private String mParam2;

    public WodetuanduiFragment() {
        // Required empty public constructor
    }

    /**
     * Use this rather than the constructor so the level survives recreation, because Android
     * rebuilds fragments with the empty constructor and restores the arguments bundle.
     */
    public static WodetuanduiFragment newInstance(String param1, String param2) {
        WodetuanduiFragment fragment = new WodetuanduiFragment();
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
        // Created here rather than in initView, so the same list survives if the view is created
        // again.
        datas=new ArrayList();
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
        if (isVisibleToUser){
            // Starts over from page 1 (the list is cleared and reloaded), so no page is appended twice.
            getListData(page = 1);
        }
    }

    @Override
    public View getScrollableView() {
        return null;
    }


    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ZhangdanAdapter(R.layout.item_tuandui, datas);
        adapter.setDuration(2);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_empty, null, false);
        adapter.setEmptyView(v);
        mRecyclerView.setAdapter(adapter);

        //刷新加载数据
        mRefreshLayout = (SmartRefreshLayout)view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter advances before the request; a failed request moves it back.
                page++;
                getListData(page);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting the field before the call means a later load-more continues from page
                // 2.
                page=1;
                getListData(page);
            }
        });
    }

    /**
     * The parameter shadows the page field. The field itself is set by the two listeners and on becoming visible.
     */
    public void getListData(int page){
        String url= "https://www.demo-shop.example/api/user/members";
        HashMap<String,String> params=new HashMap<>();
        params.put("level",mParam1);
        params.put("page",page+"");
        OkGo.<String>get(url).params(params).headers("Token",App.Token).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                Logger.t("quanbudingdan").i(s);
                try {
                    WodetuanduiBean bean = JSON.parseObject(s, WodetuanduiBean.class);
                    if ("200".equals(bean.getCode()+"")){
                        // Page 1 replaces the list when it answers, so a failed refresh keeps it.
                        if (page==1){
                            datas.clear();
                        }
                        // Each response adds one page; for example, after pages 1 and 2 of ten
                        // rows each, datas holds twenty.
                        datas.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    }else {
                        // getContext is checked because the reply can arrive after the fragment
                        // has been detached.
                        if (getContext() != null) Toast.makeText(getContext(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    if (getContext() != null) Toast.makeText(getContext(),"服务器数据解析异常",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Uses the page this request sent, not the field. A failed page 3 sets the field
                // to 2, so the next load-more asks for 3 again; a failed page 1 leaves the field
                // at 1.
                if (page > 1) WodetuanduiFragment.this.page = page - 1;
                if (getContext() != null) Toast.makeText(getContext(),"网络请求错误！",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both are called because the callback cannot tell whether a refresh or a
                // load-more started the request.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
            }
        });
    }
}
