/*
 * Trade callback for the Alibaba Baichuan SDK that only logs outcomes under the 电商回调 tag: the
 * error code and message on failure, and the paid order list from the payment result on success.
 */
package com.oblato.quanshanglianmeng.Base;

import android.content.Context;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.orhanobut.logger.Logger;

/**
 * 电商SDK交易回调，记录结果日志
 */
public class DemoTradeCallback implements AlibcTradeCallback {

    Context context;
    public DemoTradeCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(int code, String msg) {
        Logger.t("电商回调").i("电商SDK出错,错误码=" + code + " / 错误消息=" + msg);
    }

    @Override
    public void onTradeSuccess(TradeResult tradeResult) {
        Logger.t("电商回调").i("电商SDK成功回调,成功订单号为" + tradeResult.payResult.paySuccessOrders);
    }

}
