// Stand-in for MobSDK (com.mob), not served here: only what LuckGo calls.
package com.mob;

import android.content.Context;

/**
 * Keeps the application context for ShareSDK.
 */
public class MobSDK {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
