/*
 * Renders a mixed list whose elements may be any of four bean types, choosing the binding by
 * instanceof on each item. Shop beans from the home page and from the follow list both show image
 * and name and open DianpuActivity with the shop id. Self-run goods show a points price, stock,
 * monthly sales and a shipping badge. Shop goods show price, shop name, sales and the badge, and
 * open their detail URL in WebActivity; items of any other type leave the row unbound.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblato.quanshanglianmeng.Bean.DianpuListBean;
import com.oblato.quanshanglianmeng.Bean.GuanZhuBean;
import com.oblato.quanshanglianmeng.Bean.ShouyeDianpulistBean;
import com.oblato.quanshanglianmeng.Bean.ZiYingDianListBean;
import com.oblato.quanshanglianmeng.Main.weidian.DianpuActivity;
import com.oblato.quanshanglianmeng.WebActivity;

import java.util.List;

/**
 * Typed on Object so one adapter and one holder layout can serve several lists; the caller decides
 * which bean type a given list holds.
 */
public class GoodItemAdapter extends BaseQuickAdapter<Object, GoodItemHolder> {
    public GoodItemAdapter(int layoutResId, @Nullable List<Object> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(GoodItemHolder helper, Object item) {
        if (item instanceof ShouyeDianpulistBean.DataBean) {
            ShouyeDianpulistBean.DataBean bean = (ShouyeDianpulistBean.DataBean) item;
            Glide.with(mContext).load(bean.getImage()).into(helper.ivZiyingPic);
            helper.tvZiyingName.setText(bean.getName());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, DianpuActivity.class);
                    // The shop id is passed as a String, made by appending "" to getId(), under
                    // the "shopId" key.
                    intent.putExtra("shopId", bean.getId() + "");
                    mContext.startActivity(intent);
                }
            });
        } else if (item instanceof ZiYingDianListBean.DataBean) {
            ZiYingDianListBean.DataBean bean = (ZiYingDianListBean.DataBean) item;
            Glide.with(mContext).load(bean.getImage()).into(helper.ivZiyingPic);
            helper.tvZiyingName.setText(bean.getTitle());
            // The price here is in points, e.g. getPoint() of 500 shows "500积分".
            helper.tvZiyingPrice.setText(bean.getPoint() + "积分");
            helper.tvZiyingHaoping.setText("库存：" + bean.getStock());
            helper.tvYueXiao.setText("月销：" + bean.getSold_count());
            // Only the exact text "0.00" hides the shipping badge; "0" or "0.0" would keep it
            // visible, and getExpress_fee() must not be null because equals is called on it.
            if (bean.getExpress_fee().equals("0.00")) helper.tvBaoYou.setVisibility(View.GONE);
            else helper.tvBaoYou.setVisibility(View.VISIBLE);
        } else if (item instanceof DianpuListBean.DataBean) {
            final DianpuListBean.DataBean bean = (DianpuListBean.DataBean) item;
            Glide.with(mContext).load(bean.getImage()).into(helper.ivZiyingPic);
            helper.tvZiyingName.setText(bean.getTitle());
            helper.tvZiyingPrice.setText("￥" + bean.getPrice());
            // The nested shop must be non-null, since its name fills the same text slot that holds
            // stock in the self-run branch.
            helper.tvZiyingHaoping.setText(bean.getShop().getName());
            helper.tvYueXiao.setText("月销：" + bean.getSold_count());
            if (bean.getExpress_fee().equals("0.00")) helper.tvBaoYou.setVisibility(View.GONE);
            else helper.tvBaoYou.setVisibility(View.VISIBLE);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("url", bean.getItem_detail_url());
                    mContext.startActivity(intent);
                }
            });
        } else if (item instanceof GuanZhuBean.DataBean) {
            final GuanZhuBean.DataBean bean = (GuanZhuBean.DataBean) item;
            Glide.with(mContext).load(bean.getImage()).into(helper.ivZiyingPic);
            helper.tvZiyingName.setText(bean.getName());

            // Same click target and extra key as the home-page shop branch, so both lists open the
            // shop screen the same way.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, DianpuActivity.class);
                    intent.putExtra("shopId", bean.getId() + "");
                    mContext.startActivity(intent);
                }
            });

        }
    }
}
