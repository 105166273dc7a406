// Stand-in for cundong HeaderAndFooterRecyclerView (com.cundong.recyclerview), written for this app.
package com.cundong.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The RecyclerView's adapter must already be a HeaderAndFooterRecyclerViewAdapter. */
public class RecyclerViewUtils {
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).setHeaderView(view);
    }

    public static void setFooterView(RecyclerView recyclerView, View view) {
        ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).setFooterView(view);
    }
}
