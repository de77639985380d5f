/*
 * Binds the activity's top bar view to its mTopBar field and clears that field again on unbind.
 */
package com.pelvizo.luckgo.modules.money.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;

public class SmallMoneyListActivity_ViewBinding implements Unbinder {
  private SmallMoneyListActivity target;

  @UiThread
  public SmallMoneyListActivity_ViewBinding(SmallMoneyListActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmallMoneyListActivity_ViewBinding(SmallMoneyListActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field if no view has this id or the view is not a QMUITopBar.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.tb_vip_top_bar, "field 'mTopBar'", QMUITopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallMoneyListActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
  }
}
