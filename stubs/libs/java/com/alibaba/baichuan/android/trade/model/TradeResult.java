// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan.android.trade), written for this app.
package com.alibaba.baichuan.android.trade.model;

import java.util.ArrayList;
import java.util.List;

public class TradeResult {
    public PayResult payResult = new PayResult();

    public static class PayResult {
        public List<String> paySuccessOrders = new ArrayList<>();
    }
}
