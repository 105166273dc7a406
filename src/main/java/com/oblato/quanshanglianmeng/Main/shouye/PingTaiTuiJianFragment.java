/*
 * Shows the platform-recommended shops in a two-column grid. Each time the fragment becomes
 * visible, it fetches the shop list with the stored token. A successful answer refills the same
 * datas list that the GoodItemAdapter was given in onCreateView, then redraws the grid. A non-200
 * code, an unparsable body or a network error leaves the old rows and only shows a toast.
 */
package com.oblato.quanshanglianmeng.Main.shouye;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.oblato.quanshanglianmeng.AdapterHolder.GoodItemAdapter;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseFragment;
import com.oblato.quanshanglianmeng.Base.HttpConfig;
import com.oblato.quanshanglianmeng.Bean.ShouyeDianpulistBean;
import com.oblato.quanshanglianmeng.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 平台推荐：店铺列表，点击进入店铺（GoodItemAdapter）
 */
public class PingTaiTuiJianFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    /**
     * Shared with the adapter, so it is only cleared and refilled, never reassigned; a new list
     * object would not be seen by the adapter.
     */
    private List<Object> datas = new ArrayList<>();
    private GoodItemAdapter adapter;

    /**
     * Both parameters are ignored; every call returns a fresh fragment with no arguments.
     */
    public static PingTaiTuiJianFragment newInstance(String param1, String param2) {
        return new PingTaiTuiJianFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_recyclerview, container, false);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new GoodItemAdapter(R.layout.item_shouye_pingtaituijian, datas);
        mRecyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        if (isVisibleToUser) {
            // The list reloads on every show, not just the first, so coming back to this tab
            // replaces the shops with the server's current list.
            getList();
        }
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    public void getList() {
        OkGo.<String>get(HttpConfig.BASEURL + HttpConfig.DIANPULIEBIAO)
                .headers("Token", App.Token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            ShouyeDianpulistBean bean = JSON.parseObject(response.body(), ShouyeDianpulistBean.class);
                            // A missing code fails this comparison and goes to the message toast.
                            // A null bean throws inside the try and ends in the parse-error toast
                            // instead.
                            if ("200".equals(bean.getCode())) {
                                datas.clear();
                                datas.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                // getContext() is null once the fragment is detached, and the
                                // answer can arrive after that, so the toast is skipped then.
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
                        if (getContext() != null) Toast.makeText(getContext(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
