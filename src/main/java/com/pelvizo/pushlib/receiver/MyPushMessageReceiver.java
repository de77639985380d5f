/*
 * Receives the XGPush callbacks: registration, tag set and delete, unregistration, text messages,
 * notification clicks and notification display. Each one is only written to the log under the
 * "MyPushReceiver" tag, and nothing is stored or forwarded. errorCode is not examined in any
 * method, so success and failure produce the same log lines. onUnregisterResult does nothing at
 * all.
 */
package com.pelvizo.pushlib.receiver;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class MyPushMessageReceiver  extends XGPushBaseReceiver {

    /**

     * 注册结果回调

     *

     * @param errorCode 错误码

     * @param message   注册结果

     */

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        // Two log lines per event: a header naming the callback, then the payload.
        Log.d("MyPushReceiver", "onRegisterResult:");
        Log.d("MyPushReceiver", message.toString());
    }

    /**

     * 设置标签回调

     * @param errorCode 错误码

     * @param tagName   设置标签名称

     */

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        // Only the tag name is logged, not errorCode, so the log does not show whether setting the
        // tag succeeded.
        Log.d("MyPushReceiver", "onSetTagResult:");
        Log.d("MyPushReceiver", tagName);
    }



    /**

     * 删除标签回调

     * @param errorCode 错误码

     * @param tagName   删除标签名称

     */

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        Log.d("MyPushReceiver", "onDeleteTagResult:");
        Log.d("MyPushReceiver", tagName);
    }



    /**

     * 反注册回调

     * @param errorCode 错误码

     */

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }



    /**

     * 收到推送的文本消息回调

     */

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        Log.d("MyPushReceiver", "onTextMessage:");
        Log.d("MyPushReceiver", message.toString());
    }

    /**

     * 点击消息动作

     */
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        // The click result is logged whole through its toString().
        Log.d("MyPushReceiver", "onNotifactionClickedResult:");
        Log.d("MyPushReceiver", message.toString());
    }

    /**

     * 通知消息到来的回调

     */

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
        // Same pattern as the other callbacks: a header line, then message.toString().
        Log.d("MyPushReceiver", "onNotifactionShowedResult:");
        Log.d("MyPushReceiver", message.toString());
    }

}
