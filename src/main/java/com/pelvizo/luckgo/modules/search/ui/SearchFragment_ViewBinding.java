/*
 * Wires a SearchFragment's top bar and its two recycler views (category list and content list) to
 * views found under a given root, and clears them again. The constructor must run before the
 * fragment touches those fields, and unbind can succeed only once per binding.
 */
package com.pelvizo.luckgo.modules.search.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type; the quoted field
    // name goes into that error message.
    target.mSearchTopBar = Utils.findRequiredViewAsType(source, R.id.tb_top_bar, "field 'mSearchTopBar'", QMUITopBar.class);
    target.mCategoryRecycleView = Utils.findRequiredViewAsType(source, R.id.rcv_search_category_recycle_view, "field 'mCategoryRecycleView'", RecyclerView.class);
    target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_search_content_recycle_view, "field 'mContentRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchTopBar = null;
    target.mCategoryRecycleView = null;
    target.mContentRecyclerView = null;
  }
}
