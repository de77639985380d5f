// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served here: only what LuckGo calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The layout handed to the refresh and load-more listeners and to the header/footer creators.
 */
public interface RefreshLayout {
}
