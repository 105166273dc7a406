// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan.android.trade), written for this app: every page opens the one way, so nothing is kept.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    public AlibcShowParams(OpenType openType, boolean isClose) {
    }
}
