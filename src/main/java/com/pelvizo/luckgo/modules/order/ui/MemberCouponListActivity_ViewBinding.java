/*
 * Connects MemberCouponListActivity's three view fields to views in its layout and releases them
 * again. The one-argument constructor searches the window's decor view. Each lookup throws if the
 * id is missing or the view is of another type, and the quoted field name appears in the message.
 */
package com.pelvizo.luckgo.modules.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;

public class MemberCouponListActivity_ViewBinding implements Unbinder {
    private MemberCouponListActivity target;

    @UiThread
    public MemberCouponListActivity_ViewBinding(MemberCouponListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberCouponListActivity_ViewBinding(MemberCouponListActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.tb_top_bar, "field 'mTopBar'", QMUITopBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoUserCoupon = Utils.findRequiredViewAsType(source, R.id.tv_confirm_button, "field 'mNoUserCoupon'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberCouponListActivity target = this.target;
        // unbind can run only once: the target reference is cleared before the fields, so a second
        // call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mRecyclerView = null;
        target.mNoUserCoupon = null;
    }
}
