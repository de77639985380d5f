// Stand-in for vivo push (com.vivo.push), not served here: only what LuckGo calls.
package com.vivo.push;

import android.content.Context;

/**
 * No vivo push service is here: turning push on or off reports STATE_NOT_SUPPORTED.
 */
public class PushClient {

    public static final int STATE_NOT_SUPPORTED = 101;

    private static PushClient sInstance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient();
        }
        return sInstance;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        // Answers at once here; vivo push answers after contacting its server.
        listener.onStateChanged(STATE_NOT_SUPPORTED);
    }

    public void turnOffPush(IPushActionListener listener) {
        listener.onStateChanged(STATE_NOT_SUPPORTED);
    }
}
