// Stand-in for Tencent XG push 3.x (com.tencent.android.tpush), not served here: only what LuckGo calls.
package com.tencent.android.tpush;

import android.content.Context;

/**
 * No XG push service is here: registering always fails through the callback.
 */
public class XGPushManager {

    public static final int ERROR_NO_SERVICE = -1;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        // Fails at once here; XG push answers after contacting its service.
        callback.onFail(null, ERROR_NO_SERVICE, "XG push service is not available");
    }

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        registerPush(context, callback);
    }

    /**
     * Nothing was registered, so there is nothing to undo.
     */
    public static void unregisterPush(Context context) {
    }
}
