/*
 * Binds RedPackageReceiveActivity's top bar field to its view by id and clears it on unbind. The
 * one-argument constructor searches the window's decor view, the other any given root; a missing
 * or mistyped view makes findRequiredViewAsType fail.
 */
package com.pelvizo.luckgo.modules.redpackage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;

public class RedPackageReceiveActivity_ViewBinding implements Unbinder {
  private RedPackageReceiveActivity target;

  @UiThread
  public RedPackageReceiveActivity_ViewBinding(RedPackageReceiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPackageReceiveActivity_ViewBinding(RedPackageReceiveActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.tb_top_bar, "field 'mTopBar'", QMUITopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPackageReceiveActivity target = this.target;
    // Calling unbind twice throws IllegalStateException, since target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
  }
}
