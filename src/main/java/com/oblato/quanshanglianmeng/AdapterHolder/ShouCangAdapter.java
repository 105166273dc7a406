/*
 * Binds a favourite-goods row showing image, monthly sales, price, shop name and title; a tap
 * opens the item's detail URL in WebActivity.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblato.quanshanglianmeng.Bean.ShouCangListBean;
import com.oblato.quanshanglianmeng.WebActivity;

import java.util.List;

public class ShouCangAdapter extends BaseQuickAdapter<ShouCangListBean.DataBean, ShouCangHolder> {
    public ShouCangAdapter(int layoutResId, @Nullable List<ShouCangListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ShouCangHolder helper, final ShouCangListBean.DataBean item) {
        Glide.with(mContext).load(item.getImage()).into(helper.mIvPic);
        helper.mTvYuexiao.setText("月销:"+item.getSold_count());
        helper.mTvPrice.setText("￥"+item.getPrice());
        // The nested shop object must be non-null here, since its name is read directly.
        helper.mTvDianpuming.setText(item.getShop().getName());
        helper.mTvTitle.setText(item.getTitle());
        // The listener is set on every bind, replacing the previous item's listener when the row
        // is recycled, and captures this item through the final parameter.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", item.getItem_detail_url());
                mContext.startActivity(intent);
            }
        });
    }
}
