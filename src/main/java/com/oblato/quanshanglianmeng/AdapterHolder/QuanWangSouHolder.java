/*
 * Holds a shaped image view and a caption for QuanWangSouAdapter, both found once when the holder
 * is created. The image field is typed as ShapeImageView, so iv_pic in this layout must be that
 * view type.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.oblato.quanshanglianmeng.CustomView.ShapeImageView.ShapeImageView;
import com.oblato.quanshanglianmeng.R;

public class QuanWangSouHolder extends BaseViewHolder {

    ShapeImageView imageView;

    TextView textView;

    public QuanWangSouHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.iv_pic);
        textView = view.findViewById(R.id.tv_title);
    }
}
