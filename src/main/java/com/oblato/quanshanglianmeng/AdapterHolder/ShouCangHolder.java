/*
 * Caches the child views of one product row so that an adapter can fill them through fields
 * instead of looking each one up on every bind. The constructor runs once per inflated row and
 * resolves seven IDs. WeiDianSearchAdapter reads these package-visible fields in its convert
 * method.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.oblato.quanshanglianmeng.R;

public class ShouCangHolder extends BaseViewHolder {


    ImageView mIvPic;
    TextView mTvTitle;
    TextView mTvYuexiao;
    TextView mTvPrice;
    TextView mTvBaoyou;
    ImageView mIvLike;
    TextView mTvDianpuming;
    View view;


    public ShouCangHolder(View view) {
        super(view);
        this.view = view;
        mIvPic = (ImageView) view.findViewById(R.id.iv_pic);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvYuexiao = (TextView) view.findViewById(R.id.tv_yuexiao);
        mTvPrice = (TextView) view.findViewById(R.id.tv_price);
        mTvBaoyou = (TextView) view.findViewById(R.id.tv_baoyou);
        mIvLike = (ImageView) view.findViewById(R.id.iv_like);
        mTvDianpuming = (TextView) view.findViewById(R.id.tv_dianpuming);
    }
}
