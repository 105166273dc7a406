// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan.android.trade), written for this app.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    public final OpenType openType;
    public final boolean isClose;

    public AlibcShowParams(OpenType openType, boolean isClose) {
        this.openType = openType;
        this.isClose = isClose;
    }
}
