package com.pelvizo.luckgo.constant;

/**
 * Integer spacing values shared by list and home layouts. The unit isn't fixed here, so each
 * caller decides whether they mean dp or pixels.
 */
public class DimenConstant {
    public static final int RECYCLER_VIEW_MARGIN = 8;   // recyclerView边距
    public static final int RECYCLER_VIEW_LEFT_MARGIN = 8;   // recyclerView左边距
    public static final int RECYCLER_VIEW_RIGHT_MARGIN = 8; // recyclerView右边距
    public static final int RECYCLER_VIEW_GRID_SPAN = 16;    // recyclerView列边距
    public static final int HOME_FLEXVIEW_DIVIDER_WIDTH = 52;   // home页面drawerlayout离左屏margin边距
}
