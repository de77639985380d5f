/*
 * Binds UserAvatarEditActivity's top bar and avatar image to views found by id, and clears them on
 * unbind. The one-argument constructor searches the activity window's decor view, so the layout
 * must already be set.
 */
package com.pelvizo.luckgo.modules.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;

public class UserAvatarEditActivity_ViewBinding implements Unbinder {
  private UserAvatarEditActivity target;

  @UiThread
  public UserAvatarEditActivity_ViewBinding(UserAvatarEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAvatarEditActivity_ViewBinding(UserAvatarEditActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws, with the quoted field name in the message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.tb_top_bar, "field 'mTopBar'", QMUITopBar.class);
    target.mUserAvatarImage = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mUserAvatarImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAvatarEditActivity target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mUserAvatarImage = null;
  }
}
