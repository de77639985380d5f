/*
 * Wraps View.postOnAnimation, which runs the Runnable on the next animation frame, for API 16
 * callers.
 */
package com.pelvizo.luckgo.widget.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

}
