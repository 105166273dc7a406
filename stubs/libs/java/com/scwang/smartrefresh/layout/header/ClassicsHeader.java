// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), written for this app: a plain view (the pull spinner is SwipeRefreshLayout's).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends View implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
    }
}
