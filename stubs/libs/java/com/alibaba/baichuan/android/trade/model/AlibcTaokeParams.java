// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan.android.trade), written for this app (the app passes null).
package com.alibaba.baichuan.android.trade.model;

public class AlibcTaokeParams {
}
