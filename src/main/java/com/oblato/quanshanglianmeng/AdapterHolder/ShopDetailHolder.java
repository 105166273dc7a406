/*
 * Keeps the one image view of a picture row, found under iv_pic once at construction, for
 * ShopDetailAdapter.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.oblato.quanshanglianmeng.R;

public class ShopDetailHolder extends BaseViewHolder {
   ImageView imageView;
    public ShopDetailHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.iv_pic);
    }
}
