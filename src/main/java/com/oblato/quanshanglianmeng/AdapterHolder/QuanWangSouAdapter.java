/*
 * Binds a list that may hold either category beans or hot-search keyword beans, branching on each
 * item's type. Both kinds show an optional picture and one line of text: the category title or the
 * search keyword. Items of other types leave the row as it was.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblato.quanshanglianmeng.Bean.FenLeiBean;
import com.oblato.quanshanglianmeng.Bean.ReSouBean;

import java.util.List;

public class QuanWangSouAdapter extends BaseQuickAdapter<Object, QuanWangSouHolder> {
    public QuanWangSouAdapter(int layoutResId, @Nullable List<Object> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(QuanWangSouHolder helper, Object item) {
        if (item instanceof FenLeiBean.DataBean) {
            FenLeiBean.DataBean fenleibean = (FenLeiBean.DataBean) item;
            // A null or empty image URL skips the Glide load and clears the recycled row's picture.
            if (!TextUtils.isEmpty(fenleibean.getImg()))
                Glide.with(mContext).load(fenleibean.getImg() + "").into(helper.imageView);
            else
                Glide.with(mContext).clear(helper.imageView);
            helper.textView.setText(fenleibean.getTitle());
        } else if (item instanceof ReSouBean.DataBean) {
            ReSouBean.DataBean resoubean = (ReSouBean.DataBean) item;
            // As in the category branch, the Glide load runs only for non-empty text, so appending
            // "" cannot turn a null into the URL "null".
            if (!TextUtils.isEmpty(resoubean.getImage()))
                Glide.with(mContext).load(resoubean.getImage()+"").into(helper.imageView);
            else
                Glide.with(mContext).clear(helper.imageView);
            helper.textView.setText(resoubean.getKeyword());
        }
    }
}
