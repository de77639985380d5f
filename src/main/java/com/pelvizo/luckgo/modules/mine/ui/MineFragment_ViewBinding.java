/*
 * Binds and releases the 22 @BindView fields of MineFragment. The constructor looks up each view
 * id under the given root and assigns it to the matching package-visible field. unbind nulls the
 * same fields so the fragment stops holding those views. Calls must pair as one construction then
 * one unbind, since a second unbind throws. Only annotated view fields are touched; the badge
 * views and mCurrentInfoBean are left alone.
 */
package com.pelvizo.luckgo.modules.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as meaning the bindings are
   * already cleared.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mUserAvatar'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mUserID = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mUserID'", TextView.class);
    target.mSmallMoneyLayout = Utils.findRequiredViewAsType(source, R.id.ll_small_money_layout, "field 'mSmallMoneyLayout'", RelativeLayout.class);
    target.mSmallMoney = Utils.findRequiredViewAsType(source, R.id.tv_mine_small_money, "field 'mSmallMoney'", TextView.class);
    target.mRedPackageLayout = Utils.findRequiredViewAsType(source, R.id.ll_red_package, "field 'mRedPackageLayout'", LinearLayout.class);
    target.mRedPackageWaitPay = Utils.findRequiredViewAsType(source, R.id.fl_red_package_wait_pay, "field 'mRedPackageWaitPay'", FrameLayout.class);
    target.mRedPackageReceiving = Utils.findRequiredViewAsType(source, R.id.fl_red_package_receiving, "field 'mRedPackageReceiving'", FrameLayout.class);
    target.mRedPackageReceived = Utils.findRequiredViewAsType(source, R.id.fl_red_package_received, "field 'mRedPackageReceived'", FrameLayout.class);
    target.mRedPackageWaitText = Utils.findRequiredViewAsType(source, R.id.tv_red_package_wait_receive, "field 'mRedPackageWaitText'", TextView.class);
    target.mOrderLayout = Utils.findRequiredViewAsType(source, R.id.ll_order_layout, "field 'mOrderLayout'", LinearLayout.class);
    target.mOrderNeedPay = Utils.findRequiredViewAsType(source, R.id.fl_order_need_pay, "field 'mOrderNeedPay'", FrameLayout.class);
    target.mOrderNeedPost = Utils.findRequiredViewAsType(source, R.id.fl_order_need_post, "field 'mOrderNeedPost'", FrameLayout.class);
    target.mOrderNeedReceive = Utils.findRequiredViewAsType(source, R.id.fl_order_need_receive, "field 'mOrderNeedReceive'", FrameLayout.class);
    target.mOrderNeedPayText = Utils.findRequiredViewAsType(source, R.id.tv_order_need_pay_text, "field 'mOrderNeedPayText'", TextView.class);
    target.mSettingLayout = Utils.findRequiredViewAsType(source, R.id.ll_setting_layout, "field 'mSettingLayout'", LinearLayout.class);
    target.mPrizeLayout = Utils.findRequiredViewAsType(source, R.id.ll_section, "field 'mPrizeLayout'", LinearLayout.class);
    target.mPrizeWaitReceive = Utils.findRequiredViewAsType(source, R.id.fl_prize_wait_receive, "field 'mPrizeWaitReceive'", FrameLayout.class);
    target.mPrizeReceiving = Utils.findRequiredViewAsType(source, R.id.fl_prize_receiving, "field 'mPrizeReceiving'", FrameLayout.class);
    target.mPrizeReceived = Utils.findRequiredViewAsType(source, R.id.fl_prize_received, "field 'mPrizeReceived'", FrameLayout.class);
    target.mPrizeWaitText = Utils.findRequiredViewAsType(source, R.id.tv_prize_wait_receive, "field 'mPrizeWaitText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above fires on any later call.
    this.target = null;

    target.mTopBar = null;
    target.mUserAvatar = null;
    target.mUserName = null;
    target.mUserID = null;
    target.mSmallMoneyLayout = null;
    target.mSmallMoney = null;
    target.mRedPackageLayout = null;
    target.mRedPackageWaitPay = null;
    target.mRedPackageReceiving = null;
    target.mRedPackageReceived = null;
    target.mRedPackageWaitText = null;
    target.mOrderLayout = null;
    target.mOrderNeedPay = null;
    target.mOrderNeedPost = null;
    target.mOrderNeedReceive = null;
    target.mOrderNeedPayText = null;
    target.mSettingLayout = null;
    target.mPrizeLayout = null;
    target.mPrizeWaitReceive = null;
    target.mPrizeReceiving = null;
    target.mPrizeReceived = null;
    target.mPrizeWaitText = null;
  }
}
