/*
 * Connects LuckCardReceiveActivity's top bar field to its view and later clears it, in
 * ButterKnife's binder form. Both constructors look up the bar in a view tree and assign it.
 * unbind sets the field and the stored target to null, so it may run only once.
 */
package com.pelvizo.luckgo.modules.luckcard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;

public class LuckCardReceiveActivity_ViewBinding implements Unbinder {
  private LuckCardReceiveActivity target;

  @UiThread
  public LuckCardReceiveActivity_ViewBinding(LuckCardReceiveActivity target) {
    // With no source view given, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckCardReceiveActivity_ViewBinding(LuckCardReceiveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from the view tree.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.tb_top_bar, "field 'mTopBar'", QMUITopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckCardReceiveActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
  }
}
