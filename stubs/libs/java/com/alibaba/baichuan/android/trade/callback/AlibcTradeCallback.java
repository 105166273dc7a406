// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan.android.trade), written for this app.
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.android.trade.model.TradeResult;

public interface AlibcTradeCallback {
    void onTradeSuccess(TradeResult tradeResult);

    void onFailure(int code, String msg);
}
