// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), written for this app: a plain view (SmartRefreshLayout never asks for one).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends View implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
    }

    /** Nothing is drawn, so the size is not kept. */
    public ClassicsFooter setDrawableSize(float size) {
        return this;
    }
}
