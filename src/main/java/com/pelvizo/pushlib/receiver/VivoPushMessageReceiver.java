/*
 * Receives PushClient callbacks for notification clicks and the registration id; both handlers are
 * empty, so these events are dropped.
 */
package com.pelvizo.pushlib.receiver;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
    }

    @Override
    public void onReceiveRegId(Context context, String s) {
    }
}
