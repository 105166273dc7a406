/*
 * Shows the goods of one category as a vertical list of multi-type items. The category id arrives
 * in the arguments Bundle and is read back in onCreate. It is sent with each load, which runs
 * every time the fragment becomes visible. Each result row is wrapped in a MultipleItem that
 * carries the category id and a tag, and then the whole list is replaced and redrawn. Failures
 * only show a toast and keep the old rows.
 */
package com.oblato.quanshanglianmeng.Main.weidian;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.oblato.quanshanglianmeng.AdapterHolder.WeidianAdapter;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseFragment;
import com.oblato.quanshanglianmeng.Base.HttpConfig;
import com.oblato.quanshanglianmeng.Bean.MultipleItem;
import com.oblato.quanshanglianmeng.Bean.WeiDianFenLeiListBean;
import com.oblato.quanshanglianmeng.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微店首页 一个分类的商品（可收藏、可进入店铺）
 */
public class WeidianShouYeChildFragment extends BaseFragment {
    /**
     * Key for the category id in the arguments Bundle, which the system keeps when it recreates
     * the fragment, unlike a plain field.
     */
    private static final String ARG_PARAM1 = "param1";

    private String categoryId;//分类id
    private RecyclerView mRecyclerView;
    private List<MultipleItem> datas = new ArrayList<>();
    private WeidianAdapter adapter;

    /**
     * The index argument is not stored; only categoryId reaches the Bundle.
     */
    public static WeidianShouYeChildFragment newInstance(String categoryId, String index) {
        WeidianShouYeChildFragment fragment = new WeidianShouYeChildFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This requires creation through newInstance; otherwise getArguments returns null and this
        // line throws.
        categoryId = getArguments().getString(ARG_PARAM1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_recyclerview, container, false);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WeidianAdapter(datas);
        mRecyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        if (isVisibleToUser) {
            // The first argument is always the fixed text 1.
            getList("1", categoryId);
        }
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    /**
     * Sends two query parameters whose names differ by one letter. For example, getList("1", "7")
     * sends categroy_id=1 and category_id=7.
     */
    public void getList(String type, final String category_id) {
        Map<String, String> params = new HashMap<>();
        params.put("categroy_id", type);
        params.put("category_id", category_id);
        OkGo.<String>get(HttpConfig.BASEURL + HttpConfig.WEIDIANFENLEILIST)
                .headers("Token", App.Token)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            WeiDianFenLeiListBean bean = JSON.parseObject(response.body(), WeiDianFenLeiListBean.class);
                            if ("200".equals(bean.getCode())) {
                                // Cleared only after a 200 answer, so a failed reload keeps the
                                // rows already shown.
                                datas.clear();
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    // Every row is wrapped the same way, with 2 for both numeric
                                    // arguments and the server row as its content.
                                    MultipleItem<WeiDianFenLeiListBean.DataBean> item = new MultipleItem<>(2, 2, bean.getData().get(i));
                                    // Each item carries the category id that this request was made
                                    // with, not the field, which the anonymous callback cannot
                                    // change.
                                    item.setCategoryId(category_id);
                                    item.setTag("微店首页");//不是"微店的分类"，显示收藏和进入店铺
                                    datas.add(item);
                                }
                                // One redraw after the whole loop rather than one per added row.
                                adapter.notifyDataSetChanged();
                            } else {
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
