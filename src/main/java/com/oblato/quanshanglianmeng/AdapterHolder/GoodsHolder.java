/*
 * Caches the views of a coupon-goods row for GoodsAdapter, looking each one up once when the
 * holder is built. The picture is held as a plain ImageView under iv_pic, and the text fields
 * cover title, original price, final price, coupon, cashback, upgrade commission and the source
 * badge.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.oblato.quanshanglianmeng.CustomView.ShapeImageView.ShapeImageView;
import com.oblato.quanshanglianmeng.R;

public class GoodsHolder extends BaseViewHolder {
    View view;
    ImageView imageView;
    TextView mTvShangpinming;
    TextView mTvYuanjia;
    TextView mTvJiage;
    TextView mTvQuan;
    TextView mTvFanxianzhuan;
    TextView mTvShengjizhuan;
    TextView mTvLaiyuan;
    ShapeImageView mIvPic;

    public GoodsHolder(View view) {
        super(view);
        this.view = view;
        imageView = view.findViewById(R.id.iv_pic);
        mTvShangpinming = view.findViewById(R.id.tv_shangpinming);
        mTvYuanjia = view.findViewById(R.id.tv_yuanjia);
        mTvJiage = view.findViewById(R.id.tv_jiage);
        mTvQuan = view.findViewById(R.id.tv_quan);
        mTvFanxianzhuan = view.findViewById(R.id.tv_fanxianzhuan);
        mTvShengjizhuan = view.findViewById(R.id.tv_shengjizhuan);
        mTvLaiyuan = view.findViewById(R.id.tv_laiyuan);
    }
}
