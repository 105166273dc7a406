/*
 * Holds the seven views shared by the bill, team and order rows, each found once by ID when a row
 * is inflated. ZhangdanAdapter fills only the views each bean type needs.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.oblato.quanshanglianmeng.CustomView.ShapeImageView.ShapeImageView;
import com.oblato.quanshanglianmeng.R;

/**
 * 结算账单界面   我的账单界面  Holder
 */
public class ZhangdanHolder extends BaseViewHolder {
    ShapeImageView mIvPic;
    TextView mTvTitle;
    TextView mTvDianpuming;
    TextView mTvDate;
    TextView mTvMoney;
    TextView mTvLaiyuan;
    TextView mTvFanLi;


    public ZhangdanHolder(View view) {
        super(view);
        mIvPic = (ShapeImageView) view.findViewById(R.id.iv_pic);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        // This field is bound to the tv_yuanjia view, so the adapter's goods-title text lands
        // there.
        mTvDianpuming = (TextView) view.findViewById(R.id.tv_yuanjia);
        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        mTvMoney = (TextView) view.findViewById(R.id.tv_money);
        mTvLaiyuan = (TextView) view.findViewById(R.id.tv_laiyuan);
        mTvFanLi = (TextView) view.findViewById(R.id.tv_fanli);
    }
}
