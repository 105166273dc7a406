// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), written for this app.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setPrimaryColorsId(int... colorIds);

    RefreshLayout finishRefresh();
}
