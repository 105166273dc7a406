/*
 * Binds one item inside an order: it loads the product image with Glide and shows the title, SKU
 * text, quantity and line amount. DingdanAdapter creates one of these per order row over that
 * order's item list.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblato.quanshanglianmeng.Bean.DingDanBean;

import java.util.List;

public class DingdanChildAdapter extends BaseQuickAdapter<DingDanBean.DataBean.OrderItemsBean, DingdanChildHolder> {

    public DingdanChildAdapter(int layoutResId, @Nullable List<DingDanBean.DataBean.OrderItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DingdanChildHolder helper, DingDanBean.DataBean.OrderItemsBean item) {
        // item.getItem() is read four times, so each order item must carry a non-null nested
        // product.
        Glide.with(mContext).load(item.getItem().getImage()).into(helper.mIvPic);
        helper.mTvShangpinming.setText(item.getItem().getTitle());
        helper.mTvYansexinghao.setText(item.getItem().getSku());
        helper.mTvShuliang.setText("x" + item.getNumber());
        helper.mTvJiage.setText("￥" + item.getAmount());
    }
}
