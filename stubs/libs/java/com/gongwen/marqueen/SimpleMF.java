// Stand-in for gongwen MarqueeView (com.gongwen.marqueen), written for this app: one single-line TextView per text.
package com.gongwen.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SimpleMF<E extends CharSequence> {
    private final Context context;
    final List<TextView> views = new ArrayList<>();

    public SimpleMF(Context context) {
        this.context = context;
    }

    public void setData(List<E> datas) {
        views.clear();
        for (E data : datas) {
            TextView view = new TextView(context);
            view.setText(data);
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER_VERTICAL);
            views.add(view);
        }
    }
}
