// Stand-in for com.alibaba.mtl.log.a_2 (Baichuan's bundled log SDK), written for this app: gives the context kept by AlibcTradeSDK.asyncInit.
package com.alibaba.mtl.log;

import android.content.Context;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;

public class a_2 {
    public static Context getContext() {
        return AlibcTradeSDK.getContext();
    }
}
