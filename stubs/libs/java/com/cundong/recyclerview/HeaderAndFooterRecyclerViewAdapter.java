// Stand-in for cundong HeaderAndFooterRecyclerView (com.cundong.recyclerview), written for this app: wraps an adapter with a header row and a footer row.
package com.cundong.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    private static final int FOOTER_TYPE = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter inner;
    private View header;
    private View footer;

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        inner = innerAdapter;
        // Only onChanged is forwarded, whereas the library also passes on the inner adapter's
        // range changes, inserts, removals and moves, shifted by the header count; here
        // notifyItem... calls on the inner adapter do not reach the list.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    void setHeaderView(View view) {
        header = view;
        notifyDataSetChanged();
    }

    void setFooterView(View view) {
        footer = view;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return header == null ? 0 : 1;
    }

    boolean isHeader(int position) {
        return position < headerCount();
    }

    boolean isFooter(int position) {
        return position >= headerCount() + inner.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headerCount() + inner.getItemCount() + (footer == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) return HEADER_TYPE;
        if (isFooter(position)) return FOOTER_TYPE;
        return inner.getItemViewType(position - headerCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == HEADER_TYPE ? header : viewType == FOOTER_TYPE ? footer : null;
        if (view == null) return inner.onCreateViewHolder(parent, viewType);
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        if (view.getLayoutParams() == null)
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isHeader(position) && !isFooter(position)) inner.onBindViewHolder(holder, position - headerCount());
    }
}
