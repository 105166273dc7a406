/*
 * Grid decoration that reserves size pixels on the right and bottom of each item, then paints
 * those strips in one colour in onDraw, giving each cell a right line and a bottom line.
 */
package com.oblato.quanshanglianmeng.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表分割线：每个条目右侧和下方画一条细线
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    private int size;

    public DividerGridItemDecoration(Context context) {
        // size is the display density truncated to int with a minimum of 1: density 2.75 gives 2
        // px, and density 0.75 gives 1 px.
        size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        paint = new Paint();
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the right and bottom get space, so the first column has no line on its left and the
        // top row has none above it.
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            // The vertical strip below runs to bottom + size so it fills the corner shared with
            // the horizontal strip, which spans only left to right.
            int bottom = child.getBottom();
            // 右侧竖线
            c.drawRect(right, top, right + size, bottom + size, paint);
            // 下方横线
            c.drawRect(left, bottom, right, bottom + size, paint);
        }
    }
}
