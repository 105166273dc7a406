/*
 * Holds the title view and the shaped image view of one category row, looked up once when the row
 * is inflated; textView is null if the layout lacks tv_title, which the adapter checks.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.oblato.quanshanglianmeng.CustomView.ShapeImageView.ShapeImageView;
import com.oblato.quanshanglianmeng.R;

public class WeiDianShouyeFenLieHolder extends BaseViewHolder {
    TextView textView;
    ShapeImageView shapeImageView;

    public WeiDianShouyeFenLieHolder(View view) {
        super(view);
        textView = (TextView) view.findViewById(R.id.tv_title);
        shapeImageView = (ShapeImageView) view.findViewById(R.id.iv_pic);
    }
}
