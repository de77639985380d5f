package com.pelvizo.luckgo.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Glide缓存清理工具
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil sInstance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return sInstance;
    }

    private GlideCacheUtil() {
    }

    /**
     * Clears Glide's disk cache folder. Glide refuses this on the main thread, so from there it
     * runs on a worker thread.
     */
    public void clearImageDiskCache(Context context) {
        // The application context is used so the worker thread does not hold on to an activity.
        Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The call returns at once; the folder may still be in the middle of clearing when the
            // caller continues.
            new Thread(() -> Glide.get(appContext).clearDiskCache()).start();
        } else {
            Glide.get(appContext).clearDiskCache();
        }
    }

    /**
     * Clears Glide's memory cache and bitmap pool; Glide allows this on the main thread only.
     */
    public void clearImageMemoryCache(Context context) {
        // When called from any other thread, nothing is cleared and no error is raised.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context.getApplicationContext()).clearMemory();
        }
    }

    /**
     * Clears both the disk and the memory cache.
     */
    public void clearImageAllCache(Context context) {
        clearImageDiskCache(context);
        clearImageMemoryCache(context);
    }
}
