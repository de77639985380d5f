// Stand-in for QMUI 1.x (com.qmuiteam.qmui), not served here: only what LuckGo calls.
package com.qmuiteam.qmui.arch;

import android.app.Application;

/** Swipe-back is not stood in and nothing reads the activity stack, so there is nothing to set up. */
public class QMUISwipeBackActivityManager {

    public static void init(Application application) {
    }
}
