/*
 * Caches the views of an order row for DingdanAdapter: a nested RecyclerView for the order's
 * items, the count, total and shipping text, and two action buttons. The lookups run once at
 * construction, so the row layout must contain each of these ids or the matching field stays null.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.oblato.quanshanglianmeng.R;

public class DingdanHolder extends BaseViewHolder {
    View view;
    RecyclerView mRecyclerView;
    TextView mTvShangpinshuliang;
    TextView mTvShangpinjiage;
    TextView mTvYunfei;
    TextView mTvButton1;
    TextView mTvButton2;

    public DingdanHolder(View view) {
        super(view);
        this.view = view;
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mTvShangpinshuliang = view.findViewById(R.id.tv_shangpinshuliang);
        mTvShangpinjiage = view.findViewById(R.id.tv_shangpinjiage);
        mTvYunfei = view.findViewById(R.id.tv_yunfei);
        mTvButton1 = view.findViewById(R.id.tv_button1);
        mTvButton2 = view.findViewById(R.id.tv_button2);
    }
}
