/*
 * Fills a list of category names: each row shows only the name of one category bean in PopHolder's
 * single text view, and no click handling is set here.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblato.quanshanglianmeng.Bean.WeiDianFenLeiBean;

import java.util.List;

public class PopAdapter extends BaseQuickAdapter<WeiDianFenLeiBean.DataBean, PopHolder> {
    public PopAdapter(int layoutResId, @Nullable List<WeiDianFenLeiBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(PopHolder helper, WeiDianFenLeiBean.DataBean item) {
        helper.textView.setText(item.getName());
    }
}
