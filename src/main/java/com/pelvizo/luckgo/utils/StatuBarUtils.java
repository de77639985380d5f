package com.pelvizo.luckgo.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public class StatuBarUtils {

    /**
     * Paints the activity's status bar with a colour resource.
     *
     * @param activity  the screen whose window is changed
     * @param colorResId colour resource id, e.g. R.color.app_color_red_package
     */
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        // setStatusBarColor exists only from API 21 on.
        Window window = activity.getWindow();
        // The bar colour is only drawn by the window when it draws the system bar backgrounds and
        // the status bar is not translucent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // ContextCompat turns the resource id into an ARGB colour; passing an ARGB value as
        // colorResId fails to resolve.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorResId));
    }
}
