// Stand-in for Tencent XG push 3.x (com.tencent.android.tpush), not served here: only what LuckGo calls.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * Receives XG broadcasts. onReceive hands the bean in EXTRA_MESSAGE to its callback by type
 * (register result with EXTRA_ERROR_CODE, text message, clicked, showed); an intent with
 * EXTRA_OPERATION "setTag"/"deleteTag" (EXTRA_TAG_NAME) or "unregister" goes to that callback.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final String EXTRA_OPERATION = "operation";
    public static final String EXTRA_TAG_NAME = "tagName";

    @Override
    public void onReceive(Context context, Intent intent) {
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        String operation = intent.getStringExtra(EXTRA_OPERATION);
        Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if ("setTag".equals(operation)) {
            onSetTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
        } else if ("deleteTag".equals(operation)) {
            onDeleteTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
        } else if ("unregister".equals(operation)) {
            onUnregisterResult(context, errorCode);
        } else if (message instanceof XGPushRegisterResult) {
            onRegisterResult(context, errorCode, (XGPushRegisterResult) message);
        } else if (message instanceof XGPushTextMessage) {
            onTextMessage(context, (XGPushTextMessage) message);
        } else if (message instanceof XGPushClickedResult) {
            onNotifactionClickedResult(context, (XGPushClickedResult) message);
        } else if (message instanceof XGPushShowedResult) {
            onNotifactionShowedResult(context, (XGPushShowedResult) message);
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
