// Stand-in for gongwen MarqueeView (com.gongwen.marqueen), written for this app: one single-line TextView per text.
package com.gongwen.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public class SimpleMF<E extends CharSequence> extends MarqueeFactory<TextView, E> {
    public SimpleMF(Context context) {
        super(context);
    }

    @Override
    public TextView generateMarqueeItemView(E data) {
        TextView view = new TextView(mContext);
        view.setText(data);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }
}
