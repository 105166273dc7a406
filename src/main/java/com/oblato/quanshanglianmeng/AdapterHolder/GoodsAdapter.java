/*
 * Binds a coupon-goods row: it loads the picture with a launcher-icon placeholder and error image,
 * shows the title, original and final price, coupon amount and two commission labels, and opens
 * ShopDetailsActivity with the goods id on tap. The source badge follows the item's Tmall flag,
 * and the upgrade label follows the app-wide App.MAXLEVEL flag.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblato.quanshanglianmeng.App;
import com.oblato.quanshanglianmeng.Bean.GoodsListBean;
import com.oblato.quanshanglianmeng.Main.shouye.ShopDetailsActivity;
import com.oblato.quanshanglianmeng.R;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<GoodsListBean.DataBean, GoodsHolder> {
    public GoodsAdapter(int layoutResId, @Nullable List<GoodsListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(GoodsHolder helper, final GoodsListBean.DataBean item) {
        //请求配置
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_launcher)
                .placeholder(R.mipmap.ic_launcher);
        // The same icon stands in while the image loads and if the load fails, so the slot shows
        // the icon in both cases.
        Glide.with(mContext).applyDefaultRequestOptions(options)
                .load(item.getGoods_image()).into(helper.imageView);
        helper.mTvShangpinming.setText(item.getGoods_title());
        helper.mTvYuanjia.setText("原价" + item.getGoods_zk_final_price());
        helper.mTvJiage.setText("￥"+item.getGoods_final_price());
        helper.mTvQuan.setText(item.getCoupon_amount() + "元券");
        // Only the string "1" shows the badge; INVISIBLE rather than GONE keeps its space, so the
        // row layout does not shift between items.
        if ("1".equals(item.getIs_tmall()))
            helper.mTvLaiyuan.setVisibility(View.VISIBLE);
        else helper.mTvLaiyuan.setVisibility(View.INVISIBLE);
        // When the static App.MAXLEVEL flag is true the upgrade-commission label is removed from
        // the layout, though its text is still set below.
        if (App.MAXLEVEL)  helper.mTvShengjizhuan.setVisibility(View.GONE);
        else helper.mTvShengjizhuan.setVisibility(View.VISIBLE);
        helper.mTvFanxianzhuan.setText("返现赚"+item.getExpect_commission()+"元");
        helper.mTvShengjizhuan.setText("升级赚" + item.getUpgrade_commission()+"元");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShopDetailsActivity.class);
                intent.putExtra("goods_id", "" + item.getGoods_id());
                mContext.startActivity(intent);
            }
        });
    }
}
