// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan.android.trade), written for this app.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
    /** The address to open, or null when the page has none. */
    public abstract String getUrl();
}
