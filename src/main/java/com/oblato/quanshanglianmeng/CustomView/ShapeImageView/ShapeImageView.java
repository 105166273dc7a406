/*
 * ImageView that clips its drawing to a rounded rectangle covering the whole view, with a 6 dp
 * corner radius.
 */
package com.oblato.quanshanglianmeng.CustomView.ShapeImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆角图片（头像、店铺图标、证件照等）
 */
public class ShapeImageView extends AppCompatImageView {

    private Path path = new Path();
    private RectF rect = new RectF();
    private float radius;

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 6 dp to pixels via density, for example 18 px at density 3.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore keep the clip from affecting anything drawn after super.onDraw. path
        // and rect are reused fields, so no objects are allocated per frame.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
