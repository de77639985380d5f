/*
 * Sets up and tears down push delivery for the app. initPush first configures XGPush and enables
 * its other-vendor channels. It then runs at most one vendor branch, chosen by the DeviceHelper
 * checks, and finally registers with XGPushManager unless initOppoPush has set mNotUseXGPush.
 * unInit mirrors this: it unregisters XGPush under the same flag, then unregisters the coloros
 * PushManager or turns off PushClient push for the matching device. Callers share one instance
 * from instance(), and unInit depends on initPush having run first on it, since only initPush sets
 * the flag.
 */
package com.pelvizo.pushlib;

import android.content.Context;
import android.util.Log;

import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.pelvizo.pushlib.utils.DeviceHelper;
import com.vivo.push.PushClient;

import java.lang.ref.WeakReference;
import java.util.List;

public class SSTPushManager {

    public static final String TAG = SSTPushManager.class.getSimpleName();

    /**
     * Held weakly so the manager does not keep the context alive; each SDK call passes
     * mContext.get().
     */
    private WeakReference<Context> mContext;

    /**
     * volatile so the double-checked locking in instance() publishes a fully built object to other
     * threads.
     */
    private static volatile SSTPushManager sInstance;
    //OPPO通道可用时不注册信鸽推送
    private boolean mNotUseXGPush;

    public SSTPushManager(Context context) {
        mContext = new WeakReference<>(context);
    }

    /**
     * The outer check keeps later calls lock-free, and the inner check inside the lock stops two
     * racing threads from each creating an instance; the context passed to any call after the
     * first is ignored.
     */
    public static SSTPushManager instance(Context context) {
        if (sInstance == null) {
            synchronized (SSTPushManager.class) {
                if (sInstance == null) {
                    sInstance = new SSTPushManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * The DeviceHelper checks run in order and at most one branch executes; a device matching none
     * of them gets only the XGPushConfig calls and the XGPush registration.
     */
    public void initPush() {
        XGPushConfig.enableDebug(mContext.get(), false);
        // Lets XGPush deliver through the vendor channels configured in the branches below.
        XGPushConfig.enableOtherPush(mContext.get(), true);

        if (DeviceHelper.isHuawei()) {
            XGPushConfig.setHuaweiDebug(false);
        } else if (DeviceHelper.isXiaomi()) {
            //小米开放平台上申请的appid和appkey
            XGPushConfig.setMiPushAppId(mContext.get(), "YOUR_MIPUSH_APP_ID");
            XGPushConfig.setMiPushAppKey(mContext.get(), "YOUR_MIPUSH_APP_KEY");
        } else if (DeviceHelper.isMeizu()) {
            //魅族开放平台上申请的appid和appkey
            XGPushConfig.setMzPushAppId(mContext.get(), "YOUR_MZPUSH_APP_ID");
            XGPushConfig.setMzPushAppKey(mContext.get(), "YOUR_MZPUSH_APP_KEY");
        } else if (DeviceHelper.isOppo()) {
            // Can set mNotUseXGPush, so it has to run before the flag is read further down.
            initOppoPush();
        } else if (DeviceHelper.isVivo()) {
            initVivoPush();
        }

        // The flag is true only when initOppoPush found PushManager.isSupportPush true; otherwise
        // XGPush registers and the outcome is only logged, with data logged as the device token.
        if (!mNotUseXGPush) {
            XGPushManager.registerPush(mContext.get(), new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    Log.d("TPush", "注册成功，设备token为：" + data);
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                }
            });
        }
    }

    public void unInit() {
        // Reads the flag left by initPush, so the XGPush unregistration is skipped exactly when
        // registration was skipped.
        if (!mNotUseXGPush) {
            XGPushManager.unregisterPush(mContext.get());
        }

        // Repeats the device checks from initPush so each device tears down the channel it set up.
        if (DeviceHelper.isOppo()) {
            PushManager.getInstance().unRegister();
        } else if (DeviceHelper.isVivo()) {
            // turnOffPush reports asynchronously; state 0 is logged as success and any other value
            // as an error code.
            PushClient.getInstance(mContext.get()).turnOffPush(state -> {
                if (state != 0) {
                    Log.d(SSTPushManager.class.getSimpleName(), "关闭push异常[" + state + "]");
                } else {
                    Log.d(SSTPushManager.class.getSimpleName(), "关闭push成功");
                }
            });
        }
    }

    /**
     * initialize() runs before turnOnPush on the same PushClient; the callback's state 0 means
     * success, and other values are logged in brackets.
     */
    private void initVivoPush() {
        PushClient.getInstance(mContext.get()).initialize();
        PushClient.getInstance(mContext.get()).turnOnPush(state -> {
            if (state != 0) {
                Log.d(SSTPushManager.class.getSimpleName(), "打开push异常[" + state + "]");
            } else {
                Log.d(SSTPushManager.class.getSimpleName(), "打开push成功");
            }
        });
    }

    /**
     * Does nothing when isSupportPush is false, leaving mNotUseXGPush false so initPush still
     * registers XGPush.
     */
    private void initOppoPush() {
        if (PushManager.isSupportPush(mContext.get())) {
            // Set before register is called and not after its callback, because initPush reads the
            // flag as soon as this method returns.
            mNotUseXGPush = true;
            //注册状态回调
            (PushManager.getInstance()).register(mContext.get(), "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new PushCallback() {
                // Only the register and unregister callbacks log anything; the other overrides
                // have empty bodies and exist because PushCallback requires them.
                @Override
                public void onRegister(int code, String registerID) {
                    Log.d(TAG, "OPPO Push OnRegister: " + registerID);
                }

                @Override
                public void onUnRegister(int i) {
                    Log.d(TAG, "OPPO Push onUnRegister: ");
                }

                @Override
                public void onSetPushTime(int i, String s) {
                }

                @Override
                public void onGetPushStatus(int i, int i1) {

                }

                @Override
                public void onGetNotificationStatus(int i, int i1) {

                }

                @Override
                public void onSetAliases(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onUnsetAliases(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onSetTags(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onUnsetTags(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onSetUserAccounts(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onUnsetUserAccounts(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onGetUserAccounts(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onGetTags(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onGetAliases(int i, List<SubscribeResult> list) {

                }
            });
        }
    }

}
