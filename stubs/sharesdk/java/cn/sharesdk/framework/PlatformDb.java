// Stand-in for ShareSDK 3.x (cn.sharesdk), not served here: only what LuckGo calls.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's data under the keys "userID", "nickname", "icon", "gender", "unionid".
 */
public class PlatformDb {

    private final Map<String, String> data = new HashMap<>();

    public synchronized String getUserId() {
        return data.get("userID");
    }

    public synchronized String getUserName() {
        return data.get("nickname");
    }

    public synchronized String getUserIcon() {
        return data.get("icon");
    }

    public synchronized String getUserGender() {
        return data.get("gender");
    }

    /**
     * All data as one JSON object.
     */
    public synchronized String exportData() {
        return new JSONObject(data).toString();
    }

    synchronized void putAll(Map<String, String> values) {
        data.putAll(values);
    }

    synchronized void clear() {
        data.clear();
    }
}
