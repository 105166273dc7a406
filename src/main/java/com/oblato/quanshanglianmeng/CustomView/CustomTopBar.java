/*
 * A plain RelativeLayout subtype with only the inflation constructor, so it can be declared in XML
 * but not created from code with a Context alone.
 */
package com.oblato.quanshanglianmeng.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 自定义标题栏容器，标题栏内容写在布局里
 */
public class CustomTopBar extends RelativeLayout {

    public CustomTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
