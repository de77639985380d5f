/*
 * Binds the order pay screen's views to fields of an OrderPayActivity using ButterKnife's Utils
 * lookups, and clears them again. The two-argument constructor finds each view by id under a root
 * view and stores it into the activity. The one-argument form uses the activity window's decor
 * view as that root. unbind() nulls every field it set and the held target, so it can run only
 * once per binding.
 */
package com.pelvizo.luckgo.modules.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. It becomes null after unbind(), which is how a repeated
   * unbind() is detected.
   */
  private OrderPayActivity target;

  /**
   * Convenience form for an activity: the window's decor view is the search root, so any view in
   * the activity's content can be found.
   */
  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must be called on the UI thread, as the annotation marks. source must already contain the pay
   * layout, because every lookup here is a required one.
   */
  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, with the quoted field name in its
    // message, when the id is not found under source or the view is not of the given class. A
    // layout change that drops or retypes one of these ids therefore fails at bind time rather
    // than later.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mNoAddressLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_address, "field 'mNoAddressLayout'", LinearLayout.class);
    target.mOrderAddressLayout = Utils.findRequiredViewAsType(source, R.id.ll_order_address_layout, "field 'mOrderAddressLayout'", LinearLayout.class);
    target.mDeliveryAddressLayout = Utils.findRequiredViewAsType(source, R.id.rl_delivery_address, "field 'mDeliveryAddressLayout'", RelativeLayout.class);
    target.mNameAndPhone = Utils.findRequiredViewAsType(source, R.id.tv_name_and_phone, "field 'mNameAndPhone'", TextView.class);
    target.mDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'mDetailAddress'", TextView.class);
    target.mRemoteAddressTip = Utils.findRequiredViewAsType(source, R.id.tv_remote_address_tip, "field 'mRemoteAddressTip'", TextView.class);
    target.mSupplyAvatarImage = Utils.findRequiredViewAsType(source, R.id.iv_supply_header_image, "field 'mSupplyAvatarImage'", ImageView.class);
    target.mSupplyTitleText = Utils.findRequiredViewAsType(source, R.id.tv_supply_title, "field 'mSupplyTitleText'", TextView.class);
    target.mGoodsListLayout = Utils.findRequiredViewAsType(source, R.id.ll_goods_list_layout, "field 'mGoodsListLayout'", LinearLayout.class);
    target.mMemberDeductLayout = Utils.findRequiredViewAsType(source, R.id.ll_member_deduct_layout, "field 'mMemberDeductLayout'", LinearLayout.class);
    target.mWalletDeductMoney = Utils.findRequiredViewAsType(source, R.id.tv_wallet_deduct_money, "field 'mWalletDeductMoney'", TextView.class);
    target.mWalletTipText = Utils.findRequiredViewAsType(source, R.id.tv_wallet_tip, "field 'mWalletTipText'", TextView.class);
    target.mVipCouponTipText = Utils.findRequiredViewAsType(source, R.id.tv_vip_coupon_tip, "field 'mVipCouponTipText'", TextView.class);
    target.mVipDiscountTipText = Utils.findRequiredViewAsType(source, R.id.tv_vip_discount_tip, "field 'mVipDiscountTipText'", TextView.class);
    target.mCouponDeductLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_coupon_deduct_layout, "field 'mCouponDeductLayout'", LinearLayout.class);
    target.mCouponDeductMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_deduct_money, "field 'mCouponDeductMoney'", TextView.class);
    target.mMemberDiscountLayout = Utils.findRequiredViewAsType(source, R.id.tv_member_discount_layout, "field 'mMemberDiscountLayout'", LinearLayout.class);
    target.mMemberDiscountMoney = Utils.findRequiredViewAsType(source, R.id.iv_vip_discount_money, "field 'mMemberDiscountMoney'", TextView.class);
    target.mGroupDeductDescText = Utils.findRequiredViewAsType(source, R.id.tv_group_deduct_desc, "field 'mGroupDeductDescText'", TextView.class);
    target.mGroupDeductLayout = Utils.findRequiredViewAsType(source, R.id.ll_group_deduct_layout, "field 'mGroupDeductLayout'", LinearLayout.class);
    target.mGroupDeductMoneyText = Utils.findRequiredViewAsType(source, R.id.tv_pay_group_deduct_money, "field 'mGroupDeductMoneyText'", TextView.class);
    target.mPayTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mPayTotalPrice'", TextView.class);
    target.mCarriageFee = Utils.findRequiredViewAsType(source, R.id.tv_carriage_fee, "field 'mCarriageFee'", TextView.class);
    target.mPayImmediatelyText = Utils.findRequiredViewAsType(source, R.id.tv_pay_immediately, "field 'mPayImmediatelyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayActivity target = this.target;
    // Reading the field into a local first lets the target be detached before its views are
    // cleared. A second call then finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this step each field is null, so activity code that touches these views after
    // unbinding gets a NullPointerException.
    target.mTopBar = null;
    target.mNoAddressLayout = null;
    target.mOrderAddressLayout = null;
    target.mDeliveryAddressLayout = null;
    target.mNameAndPhone = null;
    target.mDetailAddress = null;
    target.mRemoteAddressTip = null;
    target.mSupplyAvatarImage = null;
    target.mSupplyTitleText = null;
    target.mGoodsListLayout = null;
    target.mMemberDeductLayout = null;
    target.mWalletDeductMoney = null;
    target.mWalletTipText = null;
    target.mVipCouponTipText = null;
    target.mVipDiscountTipText = null;
    target.mCouponDeductLayout = null;
    target.mCouponDeductMoney = null;
    target.mMemberDiscountLayout = null;
    target.mMemberDiscountMoney = null;
    target.mGroupDeductDescText = null;
    target.mGroupDeductLayout = null;
    target.mGroupDeductMoneyText = null;
    target.mPayTotalPrice = null;
    target.mCarriageFee = null;
    target.mPayImmediatelyText = null;
  }
}
