// Stand-in for ScrollableLayout (com.scrollablelayout), written for this app: child 0 is a header that scrolls away before the rest.
package com.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical LinearLayout laid out header-height taller than itself, so the children below the
 * header fill the view once the header (child 0) is scrolled away. Scroll range: 0..header height.
 */
public class ScrollableLayout extends LinearLayout {
    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private final ScrollableHelper helper = new ScrollableHelper();
    private final int touchSlop;
    private OnScrollListener onScrollListener;
    private int maxY;
    private float lastY;
    private float downY;
    private boolean dragging;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (header == null || mode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        maxY = header.getMeasuredHeight();
        int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
        if (getScrollY() > maxY) scrollTo(0, maxY);
    }

    @Override
    public void scrollTo(int x, int y) {
        int old = getScrollY();
        y = Math.max(0, Math.min(y, maxY));
        super.scrollTo(x, y);
        if (y != old && onScrollListener != null && maxY > 0) onScrollListener.onScroll(y, maxY);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return direction < 0 ? getScrollY() > 0 || !helper.isTop() : getScrollY() < maxY || super.canScrollVertically(direction);
    }

    /** Drags move the header first (up until hidden; down only once the inner list is at its top). */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - ev.getY();
                lastY = ev.getY();
                boolean takes = (dy > 0 && getScrollY() < maxY) || (dy < 0 && getScrollY() > 0 && helper.isTop());
                if (!dragging && takes && Math.abs(downY - ev.getY()) > touchSlop) {
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    scrollBy(0, Math.round(dy));
                    return true;
                }
                break;
            // There is no fling: lifting the finger leaves the header where it is, whereas the
            // library keeps it moving with a velocity-based fling.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
