// Stand-in for gongwen MarqueeView (com.gongwen.marqueen), written for this app: makes one view per data item.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    protected final Context mContext;
    private final List<T> views = new ArrayList<>();

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    public abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        views.clear();
        if (datas != null) for (E data : datas) views.add(generateMarqueeItemView(data));
    }

    public List<T> getMarqueeViews() {
        return views;
    }
}
