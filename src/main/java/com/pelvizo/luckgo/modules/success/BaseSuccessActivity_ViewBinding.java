/*
 * Butter Knife binding for BaseSuccessActivity. It looks up the top bar and recycler view by id
 * and assigns them to the activity's fields, failing if a view is missing or has the wrong type.
 * unbind clears those fields, and it may run only once.
 */
package com.pelvizo.luckgo.modules.success;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;

public class BaseSuccessActivity_ViewBinding implements Unbinder {
  private BaseSuccessActivity target;

  @UiThread
  public BaseSuccessActivity_ViewBinding(BaseSuccessActivity target) {
    // Uses the window's decor view as the search root, so the ids are found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSuccessActivity_ViewBinding(BaseSuccessActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.tb_top_bar, "field 'mTopBar'", QMUITopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSuccessActivity target = this.target;
    // A second unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
  }
}
