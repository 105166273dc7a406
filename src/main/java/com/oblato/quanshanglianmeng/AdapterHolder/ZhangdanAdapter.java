/*
 * Binds three bean types into the same ZhangdanHolder layout, so a single adapter can serve
 * several list screens. convert tests the object's runtime class in order. Bill entries fill the
 * title, date, amount and remark. Team members fill the avatar, name and date, and a tap opens
 * FenxiaodingdanActivity for that user. Distribution orders fill the image, order number, goods
 * title, date, amount, rebate and source. An object of any other class leaves the row as it was.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblato.quanshanglianmeng.Bean.FenxiaoDingdanBean;
import com.oblato.quanshanglianmeng.Bean.WodetuanduiBean;
import com.oblato.quanshanglianmeng.Bean.ZhangDanBean;
import com.oblato.quanshanglianmeng.Main.mine.FenxiaodingdanActivity;
import com.oblato.quanshanglianmeng.R;

import java.util.List;

/**
 * 结算账单界面   我的账单界面  Adapter
 */
public class ZhangdanAdapter extends BaseQuickAdapter<Object, ZhangdanHolder> {


    public ZhangdanAdapter(int layoutResId, @Nullable List<Object> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(ZhangdanHolder holder, Object o) {

        if (o instanceof ZhangDanBean.DataBean) {

            final ZhangDanBean.DataBean dataBean = (ZhangDanBean.DataBean) o;


            holder.mTvTitle.setText(dataBean.getTitle());
            holder.mTvDate.setText(dataBean.getCreate_time());
            holder.mTvMoney.setText(dataBean.getAmount());
            holder.mTvLaiyuan.setText(dataBean.getRemark());

        } else if (o instanceof WodetuanduiBean.DataBean) {
            final WodetuanduiBean.DataBean dataBean = (WodetuanduiBean.DataBean) o;
            // The launcher icon shows while the avatar loads and replaces it if loading fails.
            RequestOptions options = new RequestOptions().error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher);

            Glide.with(mContext).applyDefaultRequestOptions(options).load(dataBean.getAvatar()).into(holder.mIvPic);

            holder.mTvTitle.setText(dataBean.getName());
            holder.mTvDate.setText(dataBean.getCreate_time());


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ID comes from the bean captured for this bind and is passed as a string
                    // extra named userId.
                    String userId = "" + dataBean.getId();
                    Intent intent = new Intent(mContext, FenxiaodingdanActivity.class);
                    intent.putExtra("userId", userId);
                    mContext.startActivity(intent);
                }
            });

        } else if (o instanceof FenxiaoDingdanBean.DataBean) {
            final FenxiaoDingdanBean.DataBean dataBean = (FenxiaoDingdanBean.DataBean) o;
            Glide.with(mContext).load(dataBean.getGoods_image()).into(holder.mIvPic);



            holder.mTvTitle.setText("订单号" + dataBean.getOrder_id());
            // The goods title goes into mTvDianpuming, which the holder binds to tv_yuanjia.
            holder.mTvDianpuming.setText(dataBean.getGoods_title());
            holder.mTvDate.setText(dataBean.getCreate_time());
            holder.mTvMoney.setText(dataBean.getOrder_amount());

            // Example: a commission amount of 3.5 shows as 返利3.5元.
            holder.mTvFanLi.setText("返利" + dataBean.getCommission_amount() + "元");
            holder.mTvLaiyuan.setText("来源：" + dataBean.getOrder_type());


        }


    }


}
