// Stand-in for cundong HeaderAndFooterRecyclerView (com.cundong.recyclerview), written for this app.
package com.cundong.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The RecyclerView's adapter must already be a HeaderAndFooterRecyclerViewAdapter; otherwise nothing happens. */
public class RecyclerViewUtils {
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter && ((HeaderAndFooterRecyclerViewAdapter) adapter).getHeaderViewsCount() == 0)
            ((HeaderAndFooterRecyclerViewAdapter) adapter).addHeaderView(view);
    }

    public static void setFooterView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter && ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterViewsCount() == 0)
            ((HeaderAndFooterRecyclerViewAdapter) adapter).addFooterView(view);
    }
}
