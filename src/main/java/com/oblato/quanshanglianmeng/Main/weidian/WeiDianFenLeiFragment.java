/*
 * Shows the shop categories in a four-column grid beside a keyword search box. Categories are not
 * fetched here. Each time the fragment becomes visible, it copies the list already held in
 * App.fenleiList into the adapter's datas. Tapping a category opens the category screen with its
 * id and name. The search button opens the search screen with the trimmed keyword.
 */
package com.oblato.quanshanglianmeng.Main.weidian;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblato.quanshanglianmeng.AdapterHolder.PopAdapter;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Base.BaseFragment;
import com.oblato.quanshanglianmeng.Bean.WeiDianFenLeiBean;
import com.oblato.quanshanglianmeng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 微店 分类：分类进入 WeiDianFenLeiActivity，关键字进入 WeiDianSouSuoActivity
 */
public class WeiDianFenLeiFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private EditText mEditKeyword;
    /**
     * The adapter's own list, refilled in place on each show; row positions from clicks index into
     * it directly.
     */
    private List<WeiDianFenLeiBean.DataBean> datas = new ArrayList<>();
    private PopAdapter adapter;

    public static WeiDianFenLeiFragment newInstance(String param1, String param2) {
        return new WeiDianFenLeiFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weidian_fenlei, container, false);
        mEditKeyword = view.findViewById(R.id.edit_keyword);
        view.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a box holding only spaces counts as empty and is refused with a
                // toast before any screen opens.
                String keyword = mEditKeyword.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    Toast.makeText(getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getContext(), WeiDianSouSuoActivity.class);
                intent.putExtra("keyword", keyword);
                startActivity(intent);
            }
        });
        mRecyclerView = view.findViewById(R.id.recyclerView);
        // Four categories per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new PopAdapter(R.layout.pop_item, datas);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), WeiDianFenLeiActivity.class);
                // The id is turned into text by the empty-string prefix and sent under the key
                // categroy_id; the name goes along as the title.
                intent.putExtra("categroy_id", "" + datas.get(position).getId());
                intent.putExtra("title", datas.get(position).getName());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        // 分类由启动页/微店首页加载到 App.fenleiList
        if (isVisibleToUser && App.fenleiList != null) {
            // Replaced on each show, so changes to the shared list appear the next time the tab is
            // opened; if the shared list is null, the grid keeps its previous rows.
            datas.clear();
            datas.addAll(App.fenleiList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }
}
