/*
 * PopupWindow that, on API 24 and later, resizes itself before each showAsDropDown(anchor) so it
 * fills only the screen below the anchor.
 */
package com.oblato.quanshanglianmeng.CustomView;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Android 7.0 起高度为 MATCH_PARENT 的 PopupWindow 用 showAsDropDown 会盖住整个屏幕，
 * 这里把高度改为锚点下方剩余的高度
 */
public class Solve7PopupWindow extends PopupWindow {

    public Solve7PopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Screen height minus the anchor's visible bottom, for example 1920 - 300 = 1620 px;
            // this replaces the height given to the constructor.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
