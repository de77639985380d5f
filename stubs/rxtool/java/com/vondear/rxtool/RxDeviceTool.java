// Stand-in for RxTool (com.vondear.rxtool), not served here: only what LuckGo calls.
package com.vondear.rxtool;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class RxDeviceTool {

    /**
     * Width of the default display in pixels.
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
