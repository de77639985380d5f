/*
 * Connects SettingActivity's top bar, labels and row layouts to views looked up by id, and
 * releases them again. The one-argument constructor uses the activity window's decor view as the
 * root, so the layout must already be set; the two-argument form takes any root. Every field is
 * assigned before the activity's own setup code uses it, and unbind clears them all.
 */
package com.pelvizo.luckgo.modules.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the whole window tree, so ids are searched across the entire activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is absent or the view
    // has another type; for example, a layout without ll_about_app fails on the last lookup, after
    // all earlier fields are set.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mUserId = Utils.findRequiredViewAsType(source, R.id.tv_setting_user_id, "field 'mUserId'", TextView.class);
    target.mUserAvatarLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_avatar_layout, "field 'mUserAvatarLayout'", LinearLayout.class);
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_setting_user_avatar, "field 'mUserAvatar'", ImageView.class);
    target.mUserNikeNameLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_nick_name_layout, "field 'mUserNikeNameLayout'", LinearLayout.class);
    target.mUserNikeName = Utils.findRequiredViewAsType(source, R.id.tv_setting_user_nike_name, "field 'mUserNikeName'", TextView.class);
    target.mUserAccount = Utils.findRequiredViewAsType(source, R.id.tv_setting_user_account, "field 'mUserAccount'", TextView.class);
    target.mDeliveryAddressLayout = Utils.findRequiredViewAsType(source, R.id.ll_delivery_address_layout, "field 'mDeliveryAddressLayout'", LinearLayout.class);
    target.mExitAppLayout = Utils.findRequiredViewAsType(source, R.id.ll_exit_app, "field 'mExitAppLayout'", LinearLayout.class);
    target.mAppVersionText = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'mAppVersionText'", TextView.class);
    target.mVersionLayout = Utils.findRequiredViewAsType(source, R.id.ll_about_app, "field 'mVersionLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.mTopBar = null;
    target.mUserId = null;
    target.mUserAvatarLayout = null;
    target.mUserAvatar = null;
    target.mUserNikeNameLayout = null;
    target.mUserNikeName = null;
    target.mUserAccount = null;
    target.mDeliveryAddressLayout = null;
    target.mExitAppLayout = null;
    target.mAppVersionText = null;
    target.mVersionLayout = null;
  }
}
