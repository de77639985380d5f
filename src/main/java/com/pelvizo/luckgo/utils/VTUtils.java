/*
 * Helpers used across the app. getPicList parses a JSON array of image objects into PicInfo
 * entries, and getPicUrl takes the first usable URL from that list. shareToWeChat sends a web-page
 * share through ShareSDK and shows a toast on failure or cancel. getDateDiff splits the time since
 * a timestamp into days, hours, minutes and seconds as a DiffDate, which getDiffString turns into
 * a display string.
 */
package com.pelvizo.luckgo.utils;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.pelvizo.luckgo.constant.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VTUtils {
    /**
     * One image entry, filled from the JSON keys width, height, type and url.
     */
    public static class PicInfo {
        public int width;
        public int height;
        public int type;
        public String url;
    }

    public static List<PicInfo> getPicList(String data) {
        // Malformed JSON makes parse throw, and a top-level value that is not an array makes
        // getAsJsonArray throw; neither exception is caught here.
        JsonArray imgs = new JsonParser().parse(data).getAsJsonArray();
        if (imgs == null)
            return null;

        if (!imgs.isJsonArray())
            return null;

        List<PicInfo> info_list = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            PicInfo info = new PicInfo();

            // An element that lacks any of the four keys (get returns null) or holds a wrong type
            // is logged and skipped, so the list can be shorter than the array. For example, [{all
            // four keys}, {"url" only}] yields one entry.
            try {
                JsonObject obj = imgs.get(i).getAsJsonObject();
                info.width = obj.get("width").getAsInt();
                info.height = obj.get("height").getAsInt();
                info.type = obj.get("type").getAsInt();
                info.url = obj.get("url").getAsString();
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            info_list.add(info);
        }

        return info_list;
    }

    public static String getPicUrl(@NonNull String data) {
        // Null or empty input returns "" before any parsing. Otherwise the result is the URL of
        // the first element that parsed fully, which need not be array index 0.
        if (StringUtils.isEmpty(data))
            return "";
        List<PicInfo> infos = getPicList(data);
        if (infos != null && infos.size() > 0)
            return infos.get(0).url;
        return "";
    }

    /**
     * 分享到微信
     *
     * @param webUrl    H5页面地址
     * @param title     标题
     * @param text      描述
     * @param coverPath 封面路径
     */
    public static void shareToWeChat(String webUrl, String title, String text, String coverPath) {
        // Sharing is asynchronous: share returns at once, and the listener later logs completion
        // or shows a toast on error or cancel.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(coverPath);
        sp.setUrl(webUrl);
        sp.setTitleUrl(webUrl);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME); //微信好友
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Logger.d("Share", "分享完成");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Logger.d("Share", "分享失败");
                ToastUtils.showLong("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Logger.d("Share", "分享取消");
                ToastUtils.showLong("分享取消");
            }
        });
        wechat.share(sp);
    }


    /**
     * Plain result holder; each field is the whole count left after the larger units are taken
     * out.
     */
    public static class DiffDate {
        public long days;
        public long hours;
        public long mins;
        public long seconds;

        public DiffDate(long days, long hours, long mins, long seconds) {
            this.days = days;
            this.hours = hours;
            this.mins = mins;
            this.seconds = seconds;
        }
    }

    public static DiffDate getDateDiff(long last_time) {
        // 单位：毫秒
        long diff = TimeUtils.getTimeSpan(TimeUtils.millis2Date(last_time), TimeUtils.getNowDate(), TimeConstants.MSEC);
        diff /= Constants.TIME_UNIT;
        long days, hours, mins, seconds;

        String timeFinishDesc = "";
        // The steps below count 86400 units per day, 3600 per hour and 60 per minute. For diff
        // 90061 that gives 1 day, then the remainder 3661 gives 1 hour, then the remainder 61
        // gives 1 minute and 1 second. A negative span yields all zeros, because each else branch
        // sets its part to 0.
        days = diff / (60 * 60 * 24);
        if (days > 0) {
            timeFinishDesc += (days + "天");
            diff = diff % (60 * 60 * 24);
        } else {
            days = 0;
        }

        hours = diff / (60 * 60);
        if (hours > 0) {
            timeFinishDesc += (" " + hours + ":");
            diff = diff % (60 * 60);
        } else {
            hours = 0;
        }

        mins = diff / 60;
        if (mins > 0) {
            timeFinishDesc += (mins + ":");
            diff = diff % 60;
        } else {
            mins = 0;
        }

        seconds = diff;
        if (seconds > 0) {
            diff = diff % 60;
        } else {
            seconds = 0;
        }
        return new DiffDate(days, hours, mins, seconds);
    }

    @SuppressLint("DefaultLocale")
    public static String getDiffString(DiffDate diff, boolean print_secs) {
        String timeFinishDesc = "";
        if (print_secs) {
            if (diff.days > 0) {
                timeFinishDesc = String.format("%d天%02d小时%02d分%02d秒", diff.days, diff.hours, diff.mins, diff.seconds);
            } else {
                timeFinishDesc = String.format("%02d小时%02d分%02d秒", diff.hours, diff.mins, diff.seconds);
            }
        } else {
            if (diff.days > 0) {
                timeFinishDesc = String.format("%d天%02d小时%02d分", diff.days, diff.hours, diff.mins);
            } else {
                timeFinishDesc = String.format("%02d小时%02d分", diff.hours, diff.mins);
            }
        }
        return timeFinishDesc;
    }

}
