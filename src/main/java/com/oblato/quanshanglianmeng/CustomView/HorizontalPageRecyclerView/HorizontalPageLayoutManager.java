/*
 * Lays items out as pages of rows×columns cells, each page as wide as the RecyclerView, with pages
 * placed side by side. A single offsetX holds the horizontal scroll: scrollHorizontallyBy clamps
 * and stores it, and fill then rebuilds the visible views from scratch. The compute methods report
 * that same offset and the page width, so scrollbars and PagingScrollHelper see consistent values.
 */
package com.oblato.quanshanglianmeng.CustomView.HorizontalPageRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 横向分页的网格布局：每页 rows 行 columns 列，一页占满列表宽度，页与页横向排列
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private int rows;
    private int columns;
    private int pageSize;
    /** 已横向滚动的距离 */
    private int offsetX;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        // rows and columns must be positive, since a zero pageSize or column count makes pageCount
        // and fill divide by zero.
        this.pageSize = rows * columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int itemWidth() {
        // The padded width is split evenly, and integer division drops the remainder: 1080 px wide
        // with no padding and 4 columns gives 270.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
    }

    private int itemHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
    }

    private int pageCount() {
        // Ceiling division: 10 items at pageSize 8 give (10+7)/8 = 2 pages, and 0 items give 0.
        return (getItemCount() + pageSize - 1) / pageSize;
    }

    private int maxOffset() {
        // The last page starts at (pages-1)*width. With 0 or 1 page the maximum is 0, so no
        // scrolling is possible.
        return Math.max(0, (pageCount() - 1) * getWidth());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps after data or size changes, for example when removed items drop the last page, so
        // the view does not rest past the final page.
        offsetX = Math.min(offsetX, maxOffset());
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps into [0, maxOffset]. consumed is the distance actually moved, so returning less
        // than dx tells RecyclerView an edge was hit.
        int newOffset = Math.max(0, Math.min(offsetX + dx, maxOffset()));
        int consumed = newOffset - offsetX;
        offsetX = newOffset;
        fill(recycler);
        return consumed;
    }

    /** 只摆放当前可见范围内的条目 */
    private void fill(RecyclerView.Recycler recycler) {
        // Every attached view is scrapped first and then re-added, so each pass places the visible
        // items from scratch.
        detachAndScrapAttachedViews(recycler);
        int w = itemWidth();
        int h = itemHeight();
        if (w > 0 && h > 0) {
            for (int i = 0; i < getItemCount(); i++) {
                // Example with rows 2, columns 4, width 1080: item 10 is on page 1 with index 2,
                // so column 2 and row 0, and left = 1080 + 2*270 - offsetX = 1620 - offsetX.
                int index = i % pageSize;
                int left = (i / pageSize) * getWidth() + getPaddingLeft() + (index % columns) * w - offsetX;
                int top = getPaddingTop() + (index / columns) * h;
                // Skips cells lying wholly outside [0, width); partially visible cells are still
                // laid out.
                if (left + w <= 0 || left >= getWidth()) {
                    continue;
                }
                View view = recycler.getViewForPosition(i);
                addView(view);
                view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                layoutDecorated(view, left, top, left + w, top + h);
            }
        }
        // 回收没有重新用到的条目
        for (int i = recycler.getScrapList().size() - 1; i >= 0; i--) {
            // Scrap views not reused in this pass are recycled, iterating from the end because
            // recycling removes each one from the scrap list.
            recycler.recycleView(recycler.getScrapList().get(i).itemView);
        }
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        // The range is whole pages times width, which equals maxOffset plus the extent whenever
        // there is at least one page.
        return pageCount() * getWidth();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getWidth();
    }
}
