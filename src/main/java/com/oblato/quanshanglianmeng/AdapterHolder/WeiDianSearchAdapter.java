/*
 * Fills ShouCangHolder rows from WeiDianSouSuoBean.DataBean search results. BaseQuickAdapter
 * inflates the layout given to the constructor and calls convert for each bound row, which loads
 * the picture with Glide and sets four text views.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblato.quanshanglianmeng.Bean.WeiDianSouSuoBean;

import java.util.List;

public class WeiDianSearchAdapter extends BaseQuickAdapter<WeiDianSouSuoBean.DataBean, ShouCangHolder> {


    public WeiDianSearchAdapter(int layoutResId, @Nullable List<WeiDianSouSuoBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ShouCangHolder shouCangHolder, WeiDianSouSuoBean.DataBean dataBean) {
        Glide.with(mContext).load(dataBean.getImage()).into(shouCangHolder.mIvPic);
        shouCangHolder.mTvYuexiao.setText("月销:"+dataBean.getSold_count());
        shouCangHolder.mTvPrice.setText("￥"+dataBean.getPrice());
        // Each result must carry a shop, because getShop() is read without a null check.
        shouCangHolder.mTvDianpuming.setText(dataBean.getShop().getName());
        shouCangHolder.mTvTitle.setText(dataBean.getTitle());


    }
}
