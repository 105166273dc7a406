// Stand-in for cundong HeaderAndFooterRecyclerView (com.cundong.recyclerview), written for this app: wraps an adapter with header and footer rows.
package com.cundong.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    private static final int FOOTER_TYPE = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        inner = innerAdapter;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footers.add(footer);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return headers.size();
    }

    public int getFooterViewsCount() {
        return footers.size();
    }

    public boolean isHeader(int position) {
        return position < headers.size();
    }

    public boolean isFooter(int position) {
        return position >= headers.size() + inner.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) return HEADER_TYPE + position;
        if (isFooter(position)) return FOOTER_TYPE + position - headers.size() - inner.getItemCount();
        return inner.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headers.size()) view = headers.get(viewType - HEADER_TYPE);
        else if (viewType >= FOOTER_TYPE && viewType < FOOTER_TYPE + footers.size()) view = footers.get(viewType - FOOTER_TYPE);
        if (view == null) return inner.onCreateViewHolder(parent, viewType);
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        if (view.getLayoutParams() == null)
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isHeader(position) && !isFooter(position)) inner.onBindViewHolder(holder, position - headers.size());
    }
}
