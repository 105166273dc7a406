/*
 * Runs a page-turn animation on a view by rotating it around its vertical axis. animationOut turns
 * the view edge-on over 300 ms while speeding up, then calls the listener so the caller can switch
 * screens. animationIn starts edge-on from the opposite side and slows down until the view faces
 * the user. Both first set the camera distance from the display width.
 */
package com.oblato.quanshanglianmeng.Utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * 页面切换的3D翻转动画：离开时绕Y轴转出，返回时再转回来
 */
public class ActivitySwitcher {

    private static final int DURATION = 300;

    public interface AnimationFinishedListener {
        void onAnimationFinished();
    }

    /**
     * 转出，动画结束后回调 listener（再去打开或关闭页面）
     */
    public static void animationOut(View container, WindowManager windowManager, final AnimationFinishedListener listener) {
        prepare(container, windowManager);
        container.setRotationY(0);
        // At 90 degrees the view is edge-on and invisible, which is why the listener waits for the
        // end before the page changes.
        container.animate().rotationY(90).setDuration(DURATION)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        listener.onAnimationFinished();
                    }
                });
    }

    /**
     * 转回
     */
    public static void animationIn(View container, WindowManager windowManager) {
        prepare(container, windowManager);
        container.setRotationY(-90);
        container.animate().rotationY(0).setDuration(DURATION)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(null);
    }

    /** 镜头距离按屏幕宽度设置，转动时透视不至于过大 */
    private static void prepare(View container, WindowManager windowManager) {
        int width = windowManager.getDefaultDisplay().getWidth();
        // Example: a display 1080 pixels wide gives a camera distance of 10800.
        container.setCameraDistance(10f * width);
    }
}
