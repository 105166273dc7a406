// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan.android.trade), written for this app.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
