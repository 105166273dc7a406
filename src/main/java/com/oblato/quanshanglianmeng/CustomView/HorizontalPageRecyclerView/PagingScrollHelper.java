/*
 * Snaps a horizontally scrolling RecyclerView to page boundaries one view-width apart. When
 * dragging starts, the scroll listener records the page under the finger. The fling listener moves
 * one page from that recorded page in the fling direction, and when scrolling goes idle off a
 * boundary, the view settles on the nearest page.
 */
package com.oblato.quanshanglianmeng.CustomView.HorizontalPageRecyclerView;

import android.support.v7.widget.RecyclerView;

/**
 * 让横向列表按整页滚动：快速滑动翻到前/后一页，拖动松手后停在最近的一页
 */
public class PagingScrollHelper {

    private RecyclerView mRecyclerView;
    /** 开始拖动时所在的页 */
    private int startPage;

    public void setUpRecycleView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Returning false before layout leaves the fling to RecyclerView's default
                // handling.
                if (mRecyclerView.getWidth() == 0) {
                    return false;
                }
                // Uses startPage rather than the current offset, so a fling moves at most one page
                // from where the drag began.
                scrollToPage(startPage + (velocityX > 0 ? 1 : velocityX < 0 ? -1 : 0));
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int width = recyclerView.getWidth();
                if (width == 0) {
                    return;
                }
                int offset = recyclerView.computeHorizontalScrollOffset();
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Integer division: offset 1500 with width 1080 records page 1.
                    startPage = offset / width;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && offset % width != 0) {
                    // Rounds to the nearest page: offset 1500 gives (1500+540)/1080 = 1, and
                    // offset 1700 gives 2.
                    scrollToPage((offset + width / 2) / width);
                }
            }
        });
    }

    private void scrollToPage(int page) {
        int width = mRecyclerView.getWidth();
        // The page count is a ceiling division of the range, at least 1, so the target is clamped
        // to [0, pages-1].
        int pages = Math.max(1, (mRecyclerView.computeHorizontalScrollRange() + width - 1) / width);
        page = Math.max(0, Math.min(page, pages - 1));
        int dx = page * width - mRecyclerView.computeHorizontalScrollOffset();
        if (dx != 0) {
            mRecyclerView.smoothScrollBy(dx, 0);
        }
    }
}
