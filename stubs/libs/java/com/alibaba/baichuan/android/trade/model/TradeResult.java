// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan.android.trade), written for this app (AlibcTrade never makes one).
package com.alibaba.baichuan.android.trade.model;

import java.util.List;

public class TradeResult {
    public PayResult payResult;

    public static class PayResult {
        public List<String> paySuccessOrders;
    }
}
