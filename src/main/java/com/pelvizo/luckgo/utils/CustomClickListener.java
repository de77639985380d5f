/*
 * Drops repeated taps: onClick forwards to the subclass's onSingleClick only when more than
 * timeInterval milliseconds (1000 by default) have passed since the last forwarded click.
 */
package com.pelvizo.luckgo.utils;

import android.view.View;

/**
 * <p>描述：</p>处理快速连击问题
 */
public abstract class CustomClickListener implements View.OnClickListener {
    /**
     * 上次点击时间
     */
    private long mLastClickTime;

    /**
     * 默认间隔时长
     */
    private long timeInterval = 1000L;

    public CustomClickListener() {
    }

    public CustomClickListener(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        // The clock restarts only on a forwarded click, so with 1000 ms, taps at 0, 600 and 1100
        // fire only at 0 and 1100.
        if (nowTime - mLastClickTime > timeInterval){
            // 投递事件
            onSingleClick();
            mLastClickTime = nowTime;
        }
    }

    public abstract void onSingleClick();

}
