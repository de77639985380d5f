/*
 * Binds VipFragment's top bar and recycler view fields by looking up their ids in the given root
 * view. unbind releases them again.
 */
package com.pelvizo.luckgo.modules.vip.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;

public class VipFragment_ViewBinding implements Unbinder {
  private VipFragment target;

  @UiThread
  public VipFragment_ViewBinding(VipFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
    // layout missing either view fails at bind time.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.tb_vip_top_bar, "field 'mTopBar'", QMUITopBar.class);
    target.mVipRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_vip_recycler_view, "field 'mVipRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipFragment target = this.target;
    // A second unbind call fails here, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mVipRecyclerView = null;
  }
}
