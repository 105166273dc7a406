/*
 * Shows a list of images where each item is just a URL string that Glide loads into the row's
 * single ImageView; there is no text and no click handling.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ShopDetailAdapter extends BaseQuickAdapter<String, ShopDetailHolder> {
    public ShopDetailAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ShopDetailHolder helper, String item) {
        Glide.with(mContext).load(item).into(helper.imageView);
    }
}
