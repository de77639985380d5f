/*
 * Binds the top bar and the list view of LotteryDetailActivity to its fields, and clears both on
 * unbind. By default the views are looked up in the window's decor view. A lookup throws when the
 * id is missing or the view has another type, and unbind throws if called a second time.
 */
package com.pelvizo.luckgo.modules.lottery.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;

public class LotteryDetailActivity_ViewBinding implements Unbinder {
  private LotteryDetailActivity target;

  @UiThread
  public LotteryDetailActivity_ViewBinding(LotteryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LotteryDetailActivity_ViewBinding(LotteryDetailActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.tb_top_bar, "field 'mTopBar'", QMUITopBar.class);
    target.mUserRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_user_recycler_view, "field 'mUserRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryDetailActivity target = this.target;
    // A null target means unbind has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mUserRecyclerView = null;
  }
}
