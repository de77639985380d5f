// Stand-in for Banner (com.youth.banner), not served here: only what LuckGo calls.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
