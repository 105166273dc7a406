/*
 * Looks up the five child views of an order-item row once, when the holder is created, so
 * DingdanChildAdapter can set them on each bind without repeated findViewById calls; the fields
 * are package-private for that adapter's use.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.oblato.quanshanglianmeng.R;

public class DingdanChildHolder extends BaseViewHolder {
    View view;
    ImageView mIvPic;
    TextView mTvShangpinming;
    TextView mTvYansexinghao;
    TextView mTvJiage;
    TextView mTvShuliang;

    public DingdanChildHolder(View view) {
        super(view);
        this.view = view;
        mIvPic = view.findViewById(R.id.iv_pic);
        mTvShangpinming = view.findViewById(R.id.tv_shangpinming);
        mTvYansexinghao = view.findViewById(R.id.tv_yansexinghao);
        mTvJiage = view.findViewById(R.id.tv_jiage);
        mTvShuliang = view.findViewById(R.id.tv_shuliang);
    }
}
