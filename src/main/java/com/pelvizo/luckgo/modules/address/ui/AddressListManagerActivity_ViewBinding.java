/*
 * Binds the activity's view fields to layout views by id and clears them again. The one-argument
 * constructor looks the views up under the window's decor view, so it must run after the layout is
 * set. Each lookup throws if the id is missing or the view is of another type. unbind nulls the
 * same fields and may be called only once.
 */
package com.pelvizo.luckgo.modules.address.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelvizo.luckgo.R;

public class AddressListManagerActivity_ViewBinding implements Unbinder {
  private AddressListManagerActivity target;

  @UiThread
  public AddressListManagerActivity_ViewBinding(AddressListManagerActivity target) {
    // Passes the decor view on as the root, which covers everything set through setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListManagerActivity_ViewBinding(AddressListManagerActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.tb_top_bar, "field 'mTopBar'", QMUITopBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_delivery_address_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mCreateAddressButton = Utils.findRequiredViewAsType(source, R.id.tv_add_new_address, "field 'mCreateAddressButton'", TextView.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.tv_empty_no_data, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListManagerActivity target = this.target;
    // A second unbind fails at once instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mCreateAddressButton = null;
    target.mEmptyTextView = null;
  }
}
