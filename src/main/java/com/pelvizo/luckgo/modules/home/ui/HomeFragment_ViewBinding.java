/*
 * Binds HomeFragment's three view fields to views in the inflated layout by id, and sets them back
 * to null on unbind; findRequiredViewAsType fails if a view is missing or has another type.
 */
package com.pelvizo.luckgo.modules.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;

public class HomeFragment_ViewBinding implements Unbinder {

  private HomeFragment target;


  @UiThread public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.tb_message_top_bar, "field 'mTopBar'", QMUITopBar.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.home_tab_layout, "field 'mTabSegment'", TabLayout.class);
    target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'mContentViewPager'", ViewPager.class);
  }

  @Override @CallSuper public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so any later call fails the check above.
    this.target = null;

    target.mTopBar = null;
    target.mTabSegment = null;
    target.mContentViewPager = null;
  }
}
