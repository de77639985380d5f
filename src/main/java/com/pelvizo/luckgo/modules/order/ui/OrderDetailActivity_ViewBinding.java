/*
 * Connects OrderDetailActivity's five view fields to views in its layout and releases them. The
 * one-argument constructor looks them up in the window's decor view. Each lookup throws if the id
 * is missing or the view has another type, naming the field in its message.
 */
package com.pelvizo.luckgo.modules.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    private OrderDetailActivity target;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.tb_top_bar, "field 'mTopBar'", QMUITopBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // Every lookup is required, so the pay bar and its two texts must exist in the layout even
        // when the bar will be hidden.
        target.mOrderPayLayout = Utils.findRequiredViewAsType(source, R.id.ll_order_pay_layout, "field 'mOrderPayLayout'", LinearLayout.class);
        target.mRealPayMoneyText = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mRealPayMoneyText'", TextView.class);
        target.mPayImmediateText = Utils.findRequiredViewAsType(source, R.id.tv_pay_immediately, "field 'mPayImmediateText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        // unbind works only once: the target reference is cleared before the fields, so a second
        // call finds it null and throws IllegalStateException instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mRecyclerView = null;
        target.mOrderPayLayout = null;
        target.mRealPayMoneyText = null;
        target.mPayImmediateText = null;
    }
}
