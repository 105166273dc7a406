// Stand-in for cundong HeaderAndFooterRecyclerView (com.cundong.recyclerview), written for this app: the header and the footer take a full grid row.
package com.cundong.recyclerview;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final HeaderAndFooterRecyclerViewAdapter adapter;
    private final int spanSize;

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.spanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isHeader(position) || adapter.isFooter(position) ? spanSize : 1;
    }
}
