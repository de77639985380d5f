/*
 * Wires the views of DisputeDetailActivity's layout to its fields and releases them again. The
 * constructor looks up each view by id, checks that it is present and of the expected type, and
 * stores it in the matching activity field. unbind sets every one of those fields back to null and
 * forgets the activity. The binding therefore has to be constructed after the activity's content
 * view is set, and unbind can succeed only once per binding.
 */
package com.pelvizo.luckgo.modules.dispute.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;

public class DisputeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind and null afterwards; unbind uses that null to detect a
   * second call.
   */
  private DisputeDetailActivity target;

  /**
   * Convenience form that searches the activity's whole window starting from its decor view, so
   * the content view must already be in place.
   */
  @UiThread
  public DisputeDetailActivity_ViewBinding(DisputeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when the id is absent from source or the view is not of the named class,
   * with the quoted field name in the message. A layout that drops or changes one of these views
   * therefore fails here at bind time rather than later in the activity.
   */
  @UiThread
  public DisputeDetailActivity_ViewBinding(DisputeDetailActivity target, View source) {
    this.target = target;

    // The activity's fields are assigned directly from this separate class, so none of them can be
    // private.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.tb_top_bar, "field 'mTopBar'", QMUITopBar.class);
    target.mApplyLayout = Utils.findRequiredViewAsType(source, R.id.ll_dispute_apply, "field 'mApplyLayout'", LinearLayout.class);
    target.mRefundLayout = Utils.findRequiredViewAsType(source, R.id.ll_dispute_refund, "field 'mRefundLayout'", LinearLayout.class);
    target.mMessageLayout = Utils.findRequiredViewAsType(source, R.id.ll_message_layout, "field 'mMessageLayout'", LinearLayout.class);
    target.mRefundContentText = Utils.findRequiredViewAsType(source, R.id.tv_refund_content, "field 'mRefundContentText'", TextView.class);
    target.mMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'mMessageTitle'", TextView.class);
    target.mMessageValue = Utils.findRequiredViewAsType(source, R.id.tv_shop_message, "field 'mMessageValue'", TextView.class);
    target.mSuccessLayout = Utils.findRequiredViewAsType(source, R.id.ll_dispute_success_layout, "field 'mSuccessLayout'", LinearLayout.class);
    target.mDisputeTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_dispute_time_layout, "field 'mDisputeTimeLayout'", LinearLayout.class);
    // Field names do not always echo their ids: mDisputeStatusText comes from tv_supply_title,
    // mReturnInfoLayout from ll_upload_info_layout and mRefuseImageListLayout from
    // qfl_float_layout. Search by id when changing the layout.
    target.mDisputeStatusText = Utils.findRequiredViewAsType(source, R.id.tv_supply_title, "field 'mDisputeStatusText'", TextView.class);
    // The four rule texts are bound one by one to numbered ids. Adding a fifth needs a new field,
    // an id and a lookup here, plus a matching reset in unbind.
    target.mDisputeRuleText1 = Utils.findRequiredViewAsType(source, R.id.tv_dispute_rule_1, "field 'mDisputeRuleText1'", TextView.class);
    target.mDisputeRuleText2 = Utils.findRequiredViewAsType(source, R.id.tv_dispute_rule_2, "field 'mDisputeRuleText2'", TextView.class);
    target.mDisputeRuleText3 = Utils.findRequiredViewAsType(source, R.id.tv_dispute_rule_3, "field 'mDisputeRuleText3'", TextView.class);
    target.mDisputeRuleText4 = Utils.findRequiredViewAsType(source, R.id.tv_dispute_rule_4, "field 'mDisputeRuleText4'", TextView.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.tv_dispute_shop_name, "field 'mShopName'", TextView.class);
    target.mDisputeConsultText = Utils.findRequiredViewAsType(source, R.id.tv_dispute_consult, "field 'mDisputeConsultText'", TextView.class);
    target.mDisputeType = Utils.findRequiredViewAsType(source, R.id.tv_dispute_type, "field 'mDisputeType'", TextView.class);
    target.mDisputeMoney = Utils.findRequiredViewAsType(source, R.id.tv_dispute_money, "field 'mDisputeMoney'", TextView.class);
    target.mDisputeIsReceivedGoods = Utils.findRequiredViewAsType(source, R.id.tv_is_receive_goods, "field 'mDisputeIsReceivedGoods'", TextView.class);
    target.mDisputeReason = Utils.findRequiredViewAsType(source, R.id.tv_dispute_reason, "field 'mDisputeReason'", TextView.class);
    target.mDisputeDescription = Utils.findRequiredViewAsType(source, R.id.tv_dispute_description, "field 'mDisputeDescription'", TextView.class);
    target.mFunctionLayout = Utils.findRequiredViewAsType(source, R.id.ll_function_layout, "field 'mFunctionLayout'", LinearLayout.class);
    target.mModifyDisputeText = Utils.findRequiredViewAsType(source, R.id.tv_update_dispute, "field 'mModifyDisputeText'", TextView.class);
    target.mCancelDisputeText = Utils.findRequiredViewAsType(source, R.id.tv_cancel_dispute, "field 'mCancelDisputeText'", TextView.class);
    target.mInvitePDDHelpText = Utils.findRequiredViewAsType(source, R.id.tv_invite_pdd, "field 'mInvitePDDHelpText'", TextView.class);
    target.mQuickHandleText = Utils.findRequiredViewAsType(source, R.id.tv_quick_handle, "field 'mQuickHandleText'", TextView.class);
    target.mSupplyRefuseImageLayout = Utils.findRequiredViewAsType(source, R.id.ll_supply_refuse_image_layout, "field 'mSupplyRefuseImageLayout'", LinearLayout.class);
    target.mRefuseLayout = Utils.findRequiredViewAsType(source, R.id.ll_dispute_refuse_layout, "field 'mRefuseLayout'", LinearLayout.class);
    target.mRefuseReasonText = Utils.findRequiredViewAsType(source, R.id.tv_dispute_refuse_reason, "field 'mRefuseReasonText'", TextView.class);
    target.mRefuseDescText = Utils.findRequiredViewAsType(source, R.id.tv_dispute_refuse_desc, "field 'mRefuseDescText'", TextView.class);
    // This id is shared with the thumbnail block of the rows in DisputeConsultAdapter, and the
    // lookup takes the first view with that id found under source.
    target.mRefuseImageListLayout = Utils.findRequiredViewAsType(source, R.id.qfl_float_layout, "field 'mRefuseImageListLayout'", QMUIFloatLayout.class);
    target.mSupplyInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_supply_info_layout, "field 'mSupplyInfoLayout'", LinearLayout.class);
    target.mReturnAddressText = Utils.findRequiredViewAsType(source, R.id.tv_return_address, "field 'mReturnAddressText'", TextView.class);
    target.mReturnUserNameText = Utils.findRequiredViewAsType(source, R.id.tv_return_user_name, "field 'mReturnUserNameText'", TextView.class);
    target.mReturnPhoneText = Utils.findRequiredViewAsType(source, R.id.tv_return_phone, "field 'mReturnPhoneText'", TextView.class);
    target.mSupplyMessageText = Utils.findRequiredViewAsType(source, R.id.tv_supply_message, "field 'mSupplyMessageText'", TextView.class);
    target.mDisputeRefundMoneyText = Utils.findRequiredViewAsType(source, R.id.tv_dispute_refund_money, "field 'mDisputeRefundMoneyText'", TextView.class);
    target.mUploadCarriageImageLayout = Utils.findRequiredViewAsType(source, R.id.ll_upload_carriage_image, "field 'mUploadCarriageImageLayout'", LinearLayout.class);
    target.mReturnInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_upload_info_layout, "field 'mReturnInfoLayout'", LinearLayout.class);
    target.mCarriageCompany = Utils.findRequiredViewAsType(source, R.id.tv_carriage_company, "field 'mCarriageCompany'", TextView.class);
    target.mCarriageNo = Utils.findRequiredViewAsType(source, R.id.tv_carriage_no, "field 'mCarriageNo'", TextView.class);
    target.mReturnCustomerMessage = Utils.findRequiredViewAsType(source, R.id.tv_customer_message, "field 'mReturnCustomerMessage'", TextView.class);
    // Last lookup. Every field assigned here has a matching reset in unbind, and the two lists
    // must stay in step.
    target.mReturnImageFloatLayout = Utils.findRequiredViewAsType(source, R.id.qfl_return_float_layout, "field 'mReturnImageFloatLayout'", QMUIFloatLayout.class);
  }

  /**
   * Marked CallSuper, so any subclass that overrides unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    DisputeDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the resets below, while clearing the field
    // first marks this binding as spent.
    this.target = null;

    // Nulling each view field drops the activity's references to its views, so they can be
    // released with the layout after teardown. Any of these fields read afterwards in the activity
    // is null.
    target.mTopBar = null;
    target.mApplyLayout = null;
    target.mRefundLayout = null;
    target.mMessageLayout = null;
    target.mRefundContentText = null;
    target.mMessageTitle = null;
    target.mMessageValue = null;
    target.mSuccessLayout = null;
    target.mDisputeTimeLayout = null;
    target.mDisputeStatusText = null;
    target.mDisputeRuleText1 = null;
    target.mDisputeRuleText2 = null;
    target.mDisputeRuleText3 = null;
    target.mDisputeRuleText4 = null;
    target.mShopName = null;
    target.mDisputeConsultText = null;
    target.mDisputeType = null;
    target.mDisputeMoney = null;
    target.mDisputeIsReceivedGoods = null;
    target.mDisputeReason = null;
    target.mDisputeDescription = null;
    target.mFunctionLayout = null;
    target.mModifyDisputeText = null;
    target.mCancelDisputeText = null;
    target.mInvitePDDHelpText = null;
    target.mQuickHandleText = null;
    target.mSupplyRefuseImageLayout = null;
    target.mRefuseLayout = null;
    target.mRefuseReasonText = null;
    target.mRefuseDescText = null;
    target.mRefuseImageListLayout = null;
    target.mSupplyInfoLayout = null;
    target.mReturnAddressText = null;
    target.mReturnUserNameText = null;
    target.mReturnPhoneText = null;
    target.mSupplyMessageText = null;
    target.mDisputeRefundMoneyText = null;
    target.mUploadCarriageImageLayout = null;
    target.mReturnInfoLayout = null;
    target.mCarriageCompany = null;
    target.mCarriageNo = null;
    target.mReturnCustomerMessage = null;
    // Final reset, matching the last lookup in the constructor.
    target.mReturnImageFloatLayout = null;
  }
}
