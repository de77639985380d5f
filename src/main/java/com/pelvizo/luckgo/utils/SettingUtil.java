/*
 * Reads and writes app settings in the default SharedPreferences through one lazily created
 * instance. The slidable and icon settings are stored as strings and parsed on each read.
 */
package com.pelvizo.luckgo.utils;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.LGApplication;

public class SettingUtil {
    public static final String[] ICONS_TYPE = new String[]{"circle", "rect", "square"};
    public static final int[] ICONS_DRAWABLES = new int[]{R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher};
    public static final int SLIDABLE_DISABLE = 0;
    public static final int SLIDABLE_EDGE = 1;
    public static final int SLIDABLE_FULL = 2;
    private SharedPreferences setting;

    public static SettingUtil getInstance() {
        return SettingsUtilInstance.instance;
    }

    public SettingUtil() {
        setting = PreferenceManager.getDefaultSharedPreferences(LGApplication.getContext());
    }

    public int getColor() {
        int color = LGApplication.getContext().getResources().getColor(R.color.app_color_red);
        int baseColor = setting.getInt("color", color);
        // A stored color is returned unless its alpha is below 255 and it is nonzero. For example,
        // 0x80FF0000 falls back to app_color_red, while a stored 0 is returned as is.
        return Color.alpha(baseColor) != 255 && baseColor != 0 ? color : baseColor;
    }

    public int getSlidable() {
        // A stored value that is not an integer makes parseInt throw NumberFormatException. The
        // default "1" equals SLIDABLE_EDGE.
        return Integer.parseInt(setting.getString("slidable", "1"));
    }

    public int getCustomIconValue() {
        return Integer.parseInt(setting.getString("custom_icon", "0"));
    }

    public void setLoginId(String loginId) {
        setting.edit().putString("login_id", loginId).apply();
    }


    public String getLoginId() {
        // Returns "default" until setLoginId has stored a value. apply updates the in-memory value
        // immediately.
        return setting.getString("login_id", "default");
    }

    private static final class SettingsUtilInstance {
        private static final SettingUtil instance = new SettingUtil();
    }
}
