// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), written for this app.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
