// Stand-in for QMUI 1.x (com.qmuiteam.qmui), not served here: only what LuckGo calls.
package com.qmuiteam.qmui.util;

public class QMUIColorHelper {

    /** The colour as eight hex digits, alpha first (AARRGGBB), without '#'. */
    public static String colorToString(int color) {
        return String.format("%08X", color);
    }
}
