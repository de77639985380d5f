/*
 * Sets up app-wide services at startup and watches activity lifecycles for as long as the process
 * lives. A static initializer runs when the class loads and installs default header and footer
 * creators for every SmartRefreshLayout. onCreate then runs initialize for storage, logging,
 * swipe-back and Bugly upgrade setup, creates the detail-page stack and registers
 * SwitchBackgroundCallbacks. The callbacks share two pieces of state: the static store of
 * GoodsDetailActivity pages, capped through MAX_ACTIVITY_DETAIL_NUM, and count, which tells
 * foreground from background.
 */
package com.pelvizo.luckgo.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.mob.MobSDK;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.pelvizo.luckgo.constant.Constants;
import com.pelvizo.luckgo.db.DbManager;
import com.pelvizo.luckgo.modules.goods.ui.GoodsDetailActivity;
import com.pelvizo.luckgo.widget.SSTClassicsFooter;
import com.pelvizo.luckgo.widget.SSTClassicsHeader;
import com.vondear.rxtool.RxTool;

import java.util.Stack;

import org.litepal.LitePal;

/**
 * 项目application，涉及全局内存管理
 */
public class LGApplication extends MultiDexApplication {

    /**
     * Application context rather than an Activity, so holding it statically keeps no screen alive.
     */
    private static Context mContext;

    /**
     * Number of activities started but not yet stopped. Opening B from A starts B (count 2) before
     * A stops (count 1), so moving between screens never reaches 0 and logs nothing.
     */
    public int count = 0;
    static {
        /*设置全局的Header构建器*/
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Used by each SmartRefreshLayout that sets no header of its own. Because it is
                // set in the static block, it is in place before any layout is built.
                return new SSTClassicsHeader(context);
            }
        });
        /*设置全局的Footer构建器*/
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new SSTClassicsFooter(context).setDrawableSize(20);
            }
        });
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so getContext returns a value and LitePal is ready before any activity is
        // created.
        initialize();
        MobSDK.init(this);
        // Must exist before the callbacks are registered, because onActivityCreated and
        // onActivityDestroyed both use store.
        store = new Stack<>();
        registerActivityLifecycleCallbacks(new SwitchBackgroundCallbacks());
        // The result arrives later through the callback, and both outcomes are only logged, so a
        // failure does not stop startup.
        XGPushManager.registerPush(this,"00000000000", new XGIOperateCallback() {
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


    /**
     * 只会在模拟环境调用
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        DbManager.closeDatabase();
    }

    private void initialize() {
        mContext = getApplicationContext();
        LitePal.initialize(mContext);
        RxTool.init(this);
        MobSDK.init(this);
        // isLoggable always returns false, so every Logger call that goes through this adapter
        // prints nothing.
        Logger.addLogAdapter(new AndroidLogAdapter(){
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
        QMUISwipeBackActivityManager.init(this);
        // These Beta fields are assigned before Bugly.init below, which reads them when it starts.
        Beta.autoInit = true;
        Beta.initDelay = 5000L;
        Beta.autoCheckUpgrade = true;
        // 10 * TIME_UNIT = 10 000 ms, i.e. 10 s.
        Beta.upgradeCheckPeriod = 10 * Constants.TIME_UNIT;
        Beta.showInterruptedStrategy = true;
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }


    /**
     * Returns null until onCreate has run initialize.
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * Open detail pages, oldest first. It is created in onCreate, so it is null before that.
     */
    public static Stack<GoodsDetailActivity> store;
    /**
     * Holds at most 2 entries. Opening a third detail page finishes the oldest one held first.
     */
    private static final int MAX_ACTIVITY_DETAIL_NUM = 2;

    private class SwitchBackgroundCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if(activity instanceof GoodsDetailActivity){
                // firstElement() is the oldest entry, so that one is finished before the new
                // activity is pushed.
                if(store.size() >= MAX_ACTIVITY_DETAIL_NUM){
                    // Example: with [A, B] held, opening C finishes A and pushes C, giving [A, B,
                    // C]. Once A's onActivityDestroyed removes A, the stack is [B, C].
                    store.firstElement().finish();
                }
                store.add(((GoodsDetailActivity)activity));
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (count == 0){
                Log.v("danxx", ">>>>>>>>>>>>>>>>>>>App切到前台");
            }
            count++;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            count--;
            if (count == 0){
                Log.v("danxx", ">>>>>>>>>>>>>>>>>>>App切到后台");
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Runs for every activity. Activities that are not in store leave it unchanged, and
            // removing finished detail pages here keeps destroyed activities out of it.
            store.remove(activity);
        }
    }

}
