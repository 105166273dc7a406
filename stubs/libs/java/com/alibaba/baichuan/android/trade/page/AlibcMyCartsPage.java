// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan.android.trade), written for this app: the Taobao cart, which has no web address here.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage extends AlibcBasePage {
    @Override
    public String getUrl() {
        return null;
    }
}
