// Stand-in for OPPO ColorOS push (com.coloros.mcssdk), not served here: only what LuckGo calls.
package com.coloros.mcssdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.coloros.mcssdk.callback.PushCallback;

/**
 * Push is supported only where the ColorOS push service package is installed; no push server is
 * reachable here, so register reports CODE_FAILED and no registration id.
 */
public class PushManager {

    public static final String MCS_PACKAGE = "com.coloros.mcs";
    public static final int CODE_FAILED = -1;

    private static final PushManager INSTANCE = new PushManager();

    private PushCallback callback;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        try {
            context.getPackageManager().getPackageInfo(MCS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The library answers later; this stub calls back at once, inside register.
     */
    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        this.callback = callback;
        callback.onRegister(CODE_FAILED, null);
    }

    /**
     * Nothing was registered: the callback of the last register, if any, hears CODE_FAILED.
     */
    public void unRegister() {
        if (callback != null) {
            callback.onUnRegister(CODE_FAILED);
        }
    }
}
