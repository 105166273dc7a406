// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan.android.trade), written for this app.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
