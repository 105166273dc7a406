// Stand-in for gongwen MarqueeView (com.gongwen.marqueen), written for this app: a ViewFlipper over the SimpleMF's views.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

public class MarqueeView extends ViewFlipper {
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the shown views with the factory's; startFlipping() (ViewFlipper's, every 3 s) flips them. */
    public void setMarqueeFactory(SimpleMF<?> factory) {
        removeAllViews();
        for (View view : factory.views) addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
