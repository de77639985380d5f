/*
 * Signs a user in through a ShareSDK platform and gives the caller a ThirdLoginInfo built from the
 * platform's stored account data. authorize either reuses a still-valid session, calling onResult
 * directly, or starts a fresh authorization. In the fresh case, the listener callbacks become
 * messages for a Handler on the calling thread, and that Handler dispatches to onResult or to the
 * caller's onError or onCancel.
 */
package com.pelvizo.luckgo.utils;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;

public class ThirdLogin {
    private static final String TAG = "ThirdLogin";
    /**
     * Message codes passed from the platform listener to the Handler in authorize.
     */
    private static final int RESULT_OK = 1;
	private static final int RESULT_ERROR = 2;
	private static final int RESULT_CANCEL = 3;
    public interface AuthorizeCallback {
        void onComplete(ThirdLoginInfo result);
        void onError();
        void onCancel();
    }

	/**
	 * Reports onError when the platform or its stored db is missing; otherwise the db's user id
	 * becomes the result's open id.
	 */
	private static void onResult(String thirdType, Platform platform, @NonNull AuthorizeCallback callback) {
        if (platform == null) {
            callback.onError();
            return;
        }

        PlatformDb db = platform.getDb();
        if (db == null) {
            callback.onError();
            return;
        }

        String userInfo = db.exportData();
        // This throws if the exported data is not a JSON object. A missing "unionid" leaves
        // unionId null, and only the open id is sent.
        JsonObject jsonObject = new JsonParser().parse(userInfo).getAsJsonObject();
        String unionId = null;
        if(jsonObject != null && jsonObject.has("unionid")) {
            unionId = jsonObject.get("unionid").getAsString();
        }
        // Gender is matched case-insensitively: "m" maps to "1", "f" maps to "2", and anything
        // else or null maps to "0".
        String userGender = "0";
        if (db.getUserGender() != null) {
            if (db.getUserGender().equalsIgnoreCase("m")) {
                userGender = "1";
            } else if (db.getUserGender().equalsIgnoreCase("f")) {
                userGender = "2";
            }
        }
        callback.onComplete(new ThirdLoginInfo(thirdType, db.getUserId(), db.getUserName(), db.getUserIcon(), unionId, userGender));
	}

	public static void authorize(boolean useCached, String platformName, String thirdType,
                                 @NonNull AuthorizeCallback callback) {
		// A Handler created without a Looper binds to the calling thread's Looper. authorize must
		// therefore run on a thread that has one, such as the main thread, and callbacks reach the
		// caller on that thread.
		Handler handler = new Handler(msg -> {
			switch (msg.what) {
				case RESULT_OK:
                    onResult(thirdType, (Platform) msg.obj, callback);
					break;
				case RESULT_ERROR:
					callback.onError();
					break;
				case RESULT_CANCEL:
					callback.onCancel();
					break;
			}
			return false;
		});

        final Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null) {
            callback.onError();
            return;
        }
        // With useCached, a valid session returns its data at once without any authorization
        // screen, and an expired one falls through to a fresh authorize. Without useCached, any
        // valid session is removed first, so the user must authorize again.
        if (useCached) {
            if (platform.isAuthValid()) {
                onResult(thirdType, platform, callback);
                return;
            }
        } else {
            if (platform.isAuthValid())
                platform.removeAccount(true);
        }
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
                Log.v(TAG, "onError " + i + "," + throwable.getLocalizedMessage());
                handler.sendEmptyMessage(RESULT_ERROR);
            }

            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                String userId = platform.getDb().getUserId();
                String userNickName = platform.getDb().getUserName();//昵称
                Log.v(TAG, "onComplete " + userId + "," + userNickName);

                Message message = new Message();
                message.what = RESULT_OK;
                // The Platform object travels in the message so that onResult reads its db on the
                // Handler's thread.
                message.obj = platform;
                handler.sendMessage(message);
            }

            public void onCancel(Platform platform, int i) {
                Log.v(TAG, "onCancel " + i);
                handler.sendEmptyMessage(RESULT_CANCEL);
            }
        });
        // Returns at once; the result arrives later through the listener set above, which is why
        // that listener is registered before this call.
        platform.authorize();
    }
}
