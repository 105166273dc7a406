/*
 * Fills WodeyumingHolder rows from WodeyumingBean.DataBean: each bound row shows the website name,
 * the domain and a logo loaded with Glide.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblato.quanshanglianmeng.Bean.WodeyumingBean;

import java.util.List;

public class WodeyumingAdapter extends BaseQuickAdapter<WodeyumingBean.DataBean, WodeyumingHolder> {



    /**
     * The list is raw, so nothing checks its elements here. Each element must be a
     * WodeyumingBean.DataBean, or convert's parameter cast fails.
     */
    public WodeyumingAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(WodeyumingHolder wodeyumingHolder, WodeyumingBean.DataBean dataBean) {
        wodeyumingHolder.mTvWangzhanming.setText(dataBean.getWebsite_name());
        wodeyumingHolder.mTvYuming.setText(dataBean.getDomain());
        Glide.with(mContext).load(dataBean.getLogo()).into(wodeyumingHolder.mIvLogo);
    }
}
