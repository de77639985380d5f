/*
 * Binds ShopHomeActivity's three view fields to views from its layout and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view; the two-argument
 * one searches the given view. The required-view lookup covers the top bar, refresh layout and
 * recycler view.
 */
package com.pelvizo.luckgo.modules.shop.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelvizo.luckgo.R;

/**
 * VIP商家详细界面绑定。
 */
public class ShopHomeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor; unbind sets it to null so a second unbind can be detected.
     */
    private ShopHomeActivity target;

    @UiThread
    public ShopHomeActivity_ViewBinding(ShopHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopHomeActivity_ViewBinding(ShopHomeActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.tb_vip_top_bar, "field 'mTopBar'", QMUITopBar.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_vip_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopHomeActivity target = this.target;
        if (target == null) {
            // A second unbind throws instead of clearing fields that are already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // This is cleared before the fields, so any later unbind fails fast.
        this.target = null;

        target.mTopBar = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
