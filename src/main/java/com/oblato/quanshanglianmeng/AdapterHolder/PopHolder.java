/*
 * Holds the one text view of a category row, found by id once at construction, for PopAdapter.
 */
package com.oblato.quanshanglianmeng.AdapterHolder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.oblato.quanshanglianmeng.R;

public class PopHolder extends BaseViewHolder {
    TextView textView;

    public PopHolder(View view) {
        super(view);
        textView = view.findViewById(R.id.textView);
    }
}
