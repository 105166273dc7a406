/*
 * Shows WeiDianFenLeiBean.DataBean category entries as a name and an image in
 * WeiDianShouyeFenLieHolder rows, with convert called for each bound row.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblato.quanshanglianmeng.Bean.WeiDianFenLeiBean;
import com.oblato.quanshanglianmeng.R;

import java.util.List;

public class WeiDianShouyeFenLeiAdater extends BaseQuickAdapter<WeiDianFenLeiBean.DataBean, WeiDianShouyeFenLieHolder> {


    public WeiDianShouyeFenLeiAdater(int layoutResId, @Nullable List<WeiDianFenLeiBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(WeiDianShouyeFenLieHolder weiDianShouyeFenLieHolder, WeiDianFenLeiBean.DataBean dataBean) {
        if (weiDianShouyeFenLieHolder.textView != null) {
            // Prepending an empty string turns a null name into the text "null" instead of passing
            // null to setText. The guard skips rows whose layout has no tv_title.
            weiDianShouyeFenLieHolder.textView.setText("" + dataBean.getName());
        }
        // The launcher icon shows while an image loads and replaces any image that fails to load.
        RequestOptions options = new RequestOptions().error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher);
        Glide.with(mContext).applyDefaultRequestOptions(options).load(dataBean.getImage()).into(weiDianShouyeFenLieHolder.shapeImageView);

    }

}
