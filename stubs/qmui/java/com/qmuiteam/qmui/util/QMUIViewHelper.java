// Stand-in for QMUI 1.x (com.qmuiteam.qmui), not served here: only what LuckGo calls.
package com.qmuiteam.qmui.util;

import android.view.View;

public class QMUIViewHelper {

    public static int generateViewId() {
        return View.generateViewId();
    }
}
