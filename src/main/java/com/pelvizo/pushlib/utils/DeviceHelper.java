package com.pelvizo.pushlib.utils;

import android.os.Build;

/**
 * Tells the phone brand from android.os.Build, so the push manager can pick the brand's own push
 * channel.
 */
public class DeviceHelper {

    public static boolean isHuawei() {
        // Honor devices count as Huawei.
        return isBrand("huawei") || isBrand("honor");
    }

    public static boolean isXiaomi() {
        // Redmi devices count as Xiaomi.
        return isBrand("xiaomi") || isBrand("redmi");
    }

    public static boolean isMeizu() {
        return isBrand("meizu");
    }

    public static boolean isOppo() {
        return isBrand("oppo");
    }

    public static boolean isVivo() {
        return isBrand("vivo");
    }

    /**
     * Matches the manufacturer or the brand, ignoring case.
     */
    private static boolean isBrand(String name) {
        // Calling on the literal means a null Build field gives false. Checking both fields counts
        // a sub-brand whichever field reports it.
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }
}
