/*
 * Lets an activity draw under a transparent status bar, then makes a title bar taller by the
 * status bar's height so its content stays clear of the bar. fullScreen picks one of two methods
 * by API level and does nothing below KitKat. setTitleBar waits for the first layout pass to learn
 * the bar's measured height before changing it.
 */
package com.oblato.quanshanglianmeng.Utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：内容延伸到透明状态栏下，标题栏加高一个状态栏的高度
 */
public class FullScreenUtils {

    public static void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // From Lollipop onward, these flags let the content extend under the bar, and the bar
            // itself is painted transparent.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // KitKat cannot colour the status bar, so the translucent flag is set on the window
            // attributes instead.
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
    }

    public static void setTitleBar(final Activity activity, final View titleBarView) {
        // This matches fullScreen, which leaves older versions alone: nothing is drawn under the
        // bar there, so no padding is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        final ViewGroup.LayoutParams layoutParams = titleBarView.getLayoutParams();
        titleBarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 只调整一次，否则每次布局都会再加一次状态栏高度
                titleBarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int statusBarHeight = getStatusBarHeight(activity);
                // Example: a 48-pixel title bar under a 24-pixel status bar becomes 72 pixels tall
                // with 24 pixels of top padding.
                layoutParams.height = titleBarView.getHeight() + statusBarHeight;
                titleBarView.setPadding(0, statusBarHeight, 0, 0);
                titleBarView.setLayoutParams(layoutParams);
            }
        });
    }

    private static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Zero if the system dimension is missing, which leaves the title bar at its measured
        // height.
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
