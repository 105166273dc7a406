// Stand-in for youth Banner 1.4 (com.youth.banner), written for this app.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is 0-based. */
    void OnBannerClick(int position);
}
