// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), written for this app: pull refresh by SwipeRefreshLayout, load-more at the list's end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/** Only ONE content child (SwipeRefreshLayout shows only its first child). */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;

    // qualified: inside a SwipeRefreshLayout the simple name OnRefreshListener means SwipeRefreshLayout's
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean loadingMore;
    private RecyclerView list;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When no listener is set, the library ends the refresh by itself after a few
                // seconds; here the listener must be set before the first pull.
                refreshListener.onRefresh(SmartRefreshLayout.this);
            }
        });
        // The creator's header is made but never shown, because the spinner is
        // SwipeRefreshLayout's own. A creator must also be set before any such layout is built,
        // whereas the library falls back to a default header.
        sHeaderCreator.createRefreshHeader(context, this);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    /** No footer is shown, so the creator is not called. */
    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
    }

    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        setColorSchemeResources(colorIds);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    public RefreshLayout finishLoadMore() {
        loadingMore = false;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (list == null) {
            list = findList(this);
            if (list != null) list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1)) requestLoadMore();
                }
            });
        }
    }

    private static RecyclerView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) return (RecyclerView) child;
            if (child instanceof ViewGroup) {
                RecyclerView found = findList((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** An upward drag on a list that is already at its end also asks for more. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY - ev.getY() > touchSlop
                && list != null && !list.canScrollVertically(1)) requestLoadMore();
        return super.dispatchTouchEvent(ev);
    }

    private void requestLoadMore() {
        if (!enableLoadMore || loadMoreListener == null || loadingMore || isRefreshing()) return;
        loadingMore = true;
        post(new Runnable() {
            @Override
            public void run() {
                loadMoreListener.onLoadMore(SmartRefreshLayout.this);
            }
        });
    }
}
