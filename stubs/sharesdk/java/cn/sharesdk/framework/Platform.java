// Stand-in for ShareSDK 3.x (cn.sharesdk), not served here: only what LuckGo calls.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * A sign-in and share platform. Its PlatformDb is kept per platform name, as the SDK keeps it
 * across calls. Actions answer synchronously on the calling thread: onError when no signed-in
 * user was handed over (ShareSDK.setSignedInUser), onComplete otherwise.
 */
public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private static final Map<String, PlatformDb> sDbs = new HashMap<>();

    private PlatformActionListener listener;
    private boolean ssoDisabled;

    public abstract String getName();

    public PlatformDb getDb() {
        synchronized (sDbs) {
            PlatformDb db = sDbs.get(getName());
            if (db == null) {
                db = new PlatformDb();
                sDbs.put(getName(), db);
            }
            return db;
        }
    }

    static void clearDb(String name) {
        synchronized (sDbs) {
            sDbs.remove(name);
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
        // The flag is kept but nothing here reads it, so authorize() acts the same either way; in
        // ShareSDK, true makes authorization skip the client and use a web page.
        this.ssoDisabled = disable;
    }

    /**
     * True once a user has been authorized and not removed.
     */
    public boolean isAuthValid() {
        String userId = getDb().getUserId();
        return userId != null && !userId.isEmpty();
    }

    public void removeAccount(boolean removeCookie) {
        // removeCookie is ignored in this stub; only the stored user data is cleared.
        getDb().clear();
    }

    public void authorize() {
        Map<String, String> user = ShareSDK.signedInUser(getName());
        if (user == null) {
            fail(ACTION_AUTHORIZING);
            return;
        }
        getDb().putAll(user);
        if (listener != null) {
            listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>(user));
        }
    }

    public void share(ShareParams params) {
        ShareSDK.shared(params.params);
        if (ShareSDK.signedInUser(getName()) == null) {
            fail(ACTION_SHARE);
            return;
        }
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    private void fail(int action) {
        if (listener != null) {
            listener.onError(this, action, new IllegalStateException(getName() + " client is not installed"));
        }
    }

    public static class ShareParams {

        private final Map<String, Object> params = new HashMap<>();

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }
    }
}
