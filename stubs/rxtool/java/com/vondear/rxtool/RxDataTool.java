// Stand-in for RxTool (com.vondear.rxtool), not served here: only what LuckGo calls.
package com.vondear.rxtool;

public class RxDataTool {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * True when the text is one or more digits 0-9.
     */
    public static boolean isNumber(String str) {
        return str != null && str.matches("[0-9]+");
    }
}
