// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan.android.trade), written for this app: init keeps the application context.
package com.alibaba.baichuan.android.trade;

import android.content.Context;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {
    private static Context appContext;

    public static void asyncInit(Context context, AlibcTradeInitCallback callback) {
        appContext = context.getApplicationContext();
        callback.onSuccess();
    }

    /** The context kept by asyncInit (null before it). */
    public static Context getContext() {
        return appContext;
    }
}
