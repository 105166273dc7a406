/*
 * Global search tab with a keyword box and a four-column category grid; both lead to
 * SearchActivity with type "3" and the chosen keyword. Categories are fetched every time the
 * fragment becomes visible to the user, and each reply replaces the contents of datas. The items
 * in datas come from FenLeiBean.getData(), and a grid click casts the item at the tapped position
 * back to FenLeiBean.DataBean to read its keyword. Toasts in the callback check getContext()
 * because the reply can arrive after the fragment is detached.
 */
package com.oblato.quanshanglianmeng.Main.quanwangsou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblato.quanshanglianmeng.AdapterHolder.QuanWangSouAdapter;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseFragment;
import com.oblato.quanshanglianmeng.Base.HttpConfig;
import com.oblato.quanshanglianmeng.Bean.FenLeiBean;
import com.oblato.quanshanglianmeng.Main.shouye.SearchActivity;
import com.oblato.quanshanglianmeng.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 全网搜：关键字搜索 + 分类，均打开 SearchActivity（type "3"）
 */
public class QuanWangSouFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private EditText mEditKeyword;
    /**
     * Holds the category items; it is cleared and refilled in place, so the adapter always reads
     * the current list.
     */
    private List<Object> datas = new ArrayList<>();
    private QuanWangSouAdapter adapter;

    /**
     * Both arguments are ignored; the method returns a new fragment with no arguments set.
     */
    public static QuanWangSouFragment newInstance(String param1, String param2) {
        return new QuanWangSouFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quanwangsou, container, false);
        mEditKeyword = view.findViewById(R.id.edit_keyword);
        view.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = mEditKeyword.getText().toString().trim();
                // Whitespace-only input trims to empty and only shows a prompt, so the search
                // screen is never opened with a blank keyword.
                if (TextUtils.isEmpty(keyword)) {
                    Toast.makeText(getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                } else {
                    search(keyword);
                }
            }
        });
        mRecyclerView = view.findViewById(R.id.recyclerView);
        // The grid has four columns, so eight categories fill two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new QuanWangSouAdapter(R.layout.item_quanwangsou, datas);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas directly because the adapter was built on this same list.
                search(((FenLeiBean.DataBean) datas.get(position)).getKeyword());
            }
        });
        mRecyclerView.setAdapter(adapter);
        return view;
    }

    private void search(String keyword) {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        // Typed searches and category taps both go through this method, so both send the same
        // fixed type "3".
        intent.putExtra("type", "3");
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        // This reloads on every change to visible, not only the first, so categories refresh when
        // the user returns to the tab; becoming hidden does nothing.
        if (isVisibleToUser) {
            getFenLei();
        }
    }

    @Override
    public View getScrollableView() {
        // Returns the grid, which is null until onCreateView has run.
        return mRecyclerView;
    }

    public void getFenLei() {
        OkGo.<String>get(HttpConfig.BASEURL + HttpConfig.FENLEI)
                .headers("Token", App.Token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            FenLeiBean bean = JSON.parseObject(response.body(), FenLeiBean.class);
                            if ("200".equals(bean.getCode())) {
                                // Clearing before adding keeps repeated visibility loads from
                                // duplicating categories.
                                datas.clear();
                                datas.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                // getContext() is null once the fragment is detached, and the
                                // check then skips the toast rather than building one with a null
                                // context.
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
                        // The category list keeps its previous contents when the request fails.
                        if (getContext() != null) Toast.makeText(getContext(), "网络请求错误！", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
