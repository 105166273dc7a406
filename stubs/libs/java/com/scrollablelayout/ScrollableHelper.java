// Stand-in for ScrollableLayout (com.scrollablelayout), written for this app: knows which inner list decides "at top".
package com.scrollablelayout;

import android.view.View;

public class ScrollableHelper {
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer container;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    public void setCurrentScrollableContainer(final View view) {
        container = new ScrollableContainer() {
            @Override
            public View getScrollableView() {
                return view;
            }
        };
    }

    /** True when there is no inner list or it is scrolled to its top. */
    public boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
