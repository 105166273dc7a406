// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written for this app: list adapter that binds rows through convert().
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int EMPTY_VIEW = 0x00000555;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    private final int mLayoutResId;
    final List<T> mData;
    private FrameLayout mEmptyLayout;
    private OnItemClickListener mOnItemClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable;
    private boolean mLoading;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Rows are not animated, so there is nothing to time. */
    public void setDuration(int duration) {
    }

    /** Shown as the only row, full width, while the data is empty. */
    public void setEmptyView(View emptyView) {
        mEmptyLayout = new FrameLayout(emptyView.getContext());
        mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mEmptyLayout.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The listener is called (posted) when the last row is bound, until loadMoreComplete/End/Fail. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
    }

    public void loadMoreComplete() {
        mLoading = false;
    }

    /**
     * Unlike the library, which shows a "no more data" footer row (or removes it when asked), this
     * stub shows no load-more row at all; it only stops further requests until
     * setEnableLoadMore(true).
     */
    public void loadMoreEnd() {
        mLoading = false;
        mLoadMoreEnable = false;
    }

    /**
     * The library shows a failure row that can be tapped to retry; here only the flag is cleared,
     * so the next binding of the last row asks again.
     */
    public void loadMoreFail() {
        mLoading = false;
    }

    private boolean showingEmpty() {
        return mEmptyLayout != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showingEmpty() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showingEmpty() ? EMPTY_VIEW : getDefItemViewType(position);
    }

    int getDefItemViewType(int position) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            if (mEmptyLayout.getParent() instanceof ViewGroup) ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            return (K) new BaseViewHolder(mEmptyLayout);
        }
        final K holder = onCreateDefViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getLayoutPosition());
            }
        });
        return holder;
    }

    K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    /** Makes the K named by the subclass's type arguments from its (View) constructor. */
    @SuppressWarnings("unchecked")
    K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        View view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        // The library searches up the class hierarchy for K and falls back to a plain
        // BaseViewHolder; this stub reads only the direct superclass's type arguments and throws
        // when it cannot build K.
        Type k = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        try {
            return (K) ((Class<?>) k).getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + k + "(View)", e);
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) return;
        convert(holder, mData.get(position));
        if (position == mData.size() - 1 && mLoadMoreEnable && !mLoading) {
            mLoading = true;
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == EMPTY_VIEW ? grid.getSpanCount() : old.getSpanSize(position);
                }
            });
        }
    }
}
