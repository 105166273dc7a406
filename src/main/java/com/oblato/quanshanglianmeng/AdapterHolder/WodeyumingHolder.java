/*
 * Caches the domain view, the website-name view and the logo view of one row. They are looked up
 * once in the constructor and read by WodeyumingAdapter on every bind.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.oblato.quanshanglianmeng.R;

public class WodeyumingHolder extends BaseViewHolder {
    TextView mTvYuming;
    TextView mTvWangzhanming;
    ImageView mIvLogo;


    public WodeyumingHolder(View view) {
        super(view);
        mTvYuming = (TextView) view.findViewById(R.id.tv_yuming);
        mTvWangzhanming = (TextView) view.findViewById(R.id.tv_wangzhanming);
        mIvLogo = (ImageView) view.findViewById(R.id.iv_logo);
    }
}
