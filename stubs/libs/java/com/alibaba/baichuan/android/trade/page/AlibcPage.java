// Stand-in for the Baichuan trade SDK (com.alibaba.baichuan.android.trade), written for this app: a page given by its URL.
package com.alibaba.baichuan.android.trade.page;

public class AlibcPage extends AlibcBasePage {
    private final String url;

    public AlibcPage(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
