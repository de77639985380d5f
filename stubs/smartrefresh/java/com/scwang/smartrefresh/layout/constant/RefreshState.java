// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served here: only what LuckGo calls.
package com.scwang.smartrefresh.layout.constant;

/**
 * Where a refresh layout is in its pull, refresh and load-more cycle.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
