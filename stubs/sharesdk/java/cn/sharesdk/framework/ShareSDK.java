// Stand-in for ShareSDK 3.x (cn.sharesdk), not served here: only what LuckGo calls.
//
// Test hook: no WeChat client is here, so every platform action reports onError, unless a test
// has called ShareSDK.setSignedInUser(Wechat.NAME, user) first. Then authorize() stores that user
// in the platform's PlatformDb and reports onComplete, and share() reports onComplete. The user
// map uses PlatformDb's keys: "userID", "nickname", "icon", "gender" ("m"/"f"), "unionid"
// (ThirdLogin reads "unionid" from exportData()). setSignedInUser(name, null) signs out again
// and clears that platform's PlatformDb (so isAuthValid() is false). lastShared() tells what the
// last share() was handed, client or not.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Map<String, String>> sSignedInUsers = new HashMap<>();
    private static Map<String, Object> sLastShared;

    /**
     * The platform of that name (only Wechat here), or null.
     */
    public static Platform getPlatform(String name) {
        // Only Wechat is known here, so every other name gives null, while ShareSDK also serves
        // its other platforms.
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        return null;
    }

    /**
     * Hands the stand-in the user a client would sign in as; null removes it and its stored data.
     */
    public static synchronized void setSignedInUser(String platformName, Map<String, String> userDb) {
        if (userDb == null) {
            sSignedInUsers.remove(platformName);
            Platform.clearDb(platformName);
        } else {
            sSignedInUsers.put(platformName, new HashMap<>(userDb));
        }
    }

    /**
     * The params of the last share() (title, text, imageUrl, url, titleUrl, shareType), or null.
     */
    public static synchronized Map<String, Object> lastShared() {
        return sLastShared;
    }

    static synchronized void shared(Map<String, Object> params) {
        sLastShared = new HashMap<>(params);
    }

    static synchronized Map<String, String> signedInUser(String platformName) {
        return sSignedInUsers.get(platformName);
    }
}
