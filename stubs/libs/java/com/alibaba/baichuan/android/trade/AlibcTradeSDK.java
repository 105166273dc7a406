// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan.android.trade), written for this app: init reports success.
package com.alibaba.baichuan.android.trade;

import android.content.Context;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {
    public static void asyncInit(Context context, AlibcTradeInitCallback callback) {
        callback.onSuccess();
    }
}
