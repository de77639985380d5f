/*
 * Binds eight views of an AbstractDetailActivity to its fields through ButterKnife's Unbinder
 * contract, and clears them again. The constructor looks up each view by id under a source view
 * and assigns it straight into the activity's fields; unbind later nulls those same fields and
 * drops its own reference to the activity. Construction must come first, and unbind can succeed
 * only once per binding instance.
 */
package com.pelvizo.luckgo.modules.goods.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvizo.luckgo.R;

public class AbstractDetailActivity_ViewBinding implements Unbinder {
  private AbstractDetailActivity target;

  @UiThread
  public AbstractDetailActivity_ViewBinding(AbstractDetailActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // window; the content view must already be set or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractDetailActivity_ViewBinding(AbstractDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.mBackImage = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackImage'", ImageView.class);
    target.mShareImage = Utils.findRequiredViewAsType(source, R.id.iv_share_image, "field 'mShareImage'", ImageView.class);
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.rl_detail_top_bar, "field 'mTopBarLayout'", RelativeLayout.class);
    target.mBuyLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_bottom_buy, "field 'mBuyLayout'", LinearLayout.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPrice'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mShopTextView = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'mShopTextView'", TextView.class);
    target.mShopFollow = Utils.findRequiredViewAsType(source, R.id.tv_shop_follow, "field 'mShopFollow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractDetailActivity target = this.target;
    // The first call sets target to null, so a second call throws instead of doing nothing, which
    // exposes double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImage = null;
    target.mShareImage = null;
    target.mTopBarLayout = null;
    target.mBuyLayout = null;
    target.mTotalPrice = null;
    target.mRecyclerView = null;
    target.mShopTextView = null;
    target.mShopFollow = null;
  }
}
