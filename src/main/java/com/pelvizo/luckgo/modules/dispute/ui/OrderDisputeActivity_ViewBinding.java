/*
 * Binds OrderDisputeActivity's annotated fields with Butter Knife. The constructor looks up each
 * view by id in a source view and assigns it to the matching activity field, and unbind clears
 * those fields again. Binding has to happen before the activity touches these views, and unbind
 * may run only once.
 */
package com.pelvizo.luckgo.modules.dispute.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;

public class OrderDisputeActivity_ViewBinding implements Unbinder {
  private OrderDisputeActivity target;

  @UiThread
  public OrderDisputeActivity_ViewBinding(OrderDisputeActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDisputeActivity_ViewBinding(OrderDisputeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.tb_top_bar, "field 'mTopBar'", QMUITopBar.class);
    target.mDisputeTypeLayout = Utils.findRequiredViewAsType(source, R.id.rl_dispute_type, "field 'mDisputeTypeLayout'", RelativeLayout.class);
    target.mTypeText = Utils.findRequiredViewAsType(source, R.id.tv_dispute_type, "field 'mTypeText'", TextView.class);
    target.mDisputeReasonLayout = Utils.findRequiredViewAsType(source, R.id.rl_dispute_reason, "field 'mDisputeReasonLayout'", RelativeLayout.class);
    target.mReasonText = Utils.findRequiredViewAsType(source, R.id.tv_dispute_reason, "field 'mReasonText'", TextView.class);
    target.mDisputeReceivedLayout = Utils.findRequiredViewAsType(source, R.id.rl_dispute_received_goods, "field 'mDisputeReceivedLayout'", RelativeLayout.class);
    target.mReceivedGoodsText = Utils.findRequiredViewAsType(source, R.id.tv_dispute_is_receive_goods, "field 'mReceivedGoodsText'", TextView.class);
    target.mDisputeGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_dispute_count, "field 'mDisputeGoodsCount'", EditText.class);
    target.mDisputeMoney = Utils.findRequiredViewAsType(source, R.id.tv_dispute_money, "field 'mDisputeMoney'", EditText.class);
    target.mDisputeDescription = Utils.findRequiredViewAsType(source, R.id.et_dispute_description, "field 'mDisputeDescription'", EditText.class);
    target.mDisputePhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mDisputePhone'", EditText.class);
    target.mFloatLayout = Utils.findRequiredViewAsType(source, R.id.qfl_float_layout, "field 'mFloatLayout'", QMUIFloatLayout.class);
    target.mSubmitText = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmitText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDisputeActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view references lets the activity's views be collected after unbind; any later
    // use of these fields sees null.
    target.mTopBar = null;
    target.mDisputeTypeLayout = null;
    target.mTypeText = null;
    target.mDisputeReasonLayout = null;
    target.mReasonText = null;
    target.mDisputeReceivedLayout = null;
    target.mReceivedGoodsText = null;
    target.mDisputeGoodsCount = null;
    target.mDisputeMoney = null;
    target.mDisputeDescription = null;
    target.mDisputePhone = null;
    target.mFloatLayout = null;
    target.mSubmitText = null;
  }
}
