/*
 * Converts dp to pixels, rounded to the nearest pixel; 3 dp at density 1.5 gives 4.5 + 0.5, cast
 * to 5.
 */
package com.oblato.quanshanglianmeng.Utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
