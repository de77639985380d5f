// Stand-in for Tencent XG push 3.x (com.tencent.android.tpush), not served here: only what LuckGo calls.
package com.tencent.android.tpush;

import android.content.Context;

/**
 * No push service is here, so the settings configure nothing.
 */
public class XGPushConfig {

    /**
     * These settings are ignored here; XG push applies them.
     */
    public static void enableDebug(Context context, boolean debug) {
    }

    public static void enableOtherPush(Context context, boolean enable) {
    }

    public static void setHuaweiDebug(boolean debug) {
    }

    public static void setMiPushAppId(Context context, String appId) {
    }

    public static void setMiPushAppKey(Context context, String appKey) {
    }

    public static void setMzPushAppId(Context context, String appId) {
    }

    public static void setMzPushAppKey(Context context, String appKey) {
    }
}
