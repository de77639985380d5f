/*
 * Connects GroupGoodsDetailActivity's fields to views in its layout. The constructor looks up ten
 * views by id and assigns them straight into the activity, and unbind sets them back to null.
 * Through ButterKnife's findRequiredViewAsType, a view that is missing or has another type fails
 * with an error that quotes the field name given here. unbind works only once: it drops its
 * reference to the activity first, so a second call throws.
 */
package com.pelvizo.luckgo.modules.group.ui;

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

public class GroupGoodsDetailActivity_ViewBinding implements Unbinder {
  private GroupGoodsDetailActivity target;

  @UiThread
  public GroupGoodsDetailActivity_ViewBinding(GroupGoodsDetailActivity target) {
    // The window's decor view is used as the root, so every id is looked up across the activity's
    // full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupGoodsDetailActivity_ViewBinding(GroupGoodsDetailActivity target, View source) {
    // The target is stored so that unbind can later clear the same fields.
    this.target = target;

    target.mBackImage = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackImage'", ImageView.class);
    target.mShareImage = Utils.findRequiredViewAsType(source, R.id.iv_share_image, "field 'mShareImage'", ImageView.class);
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.rl_detail_top_bar, "field 'mTopBarLayout'", RelativeLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mBuyLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_bottom_buy, "field 'mBuyLayout'", LinearLayout.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPrice'", TextView.class);
    target.mTotalRebate = Utils.findRequiredViewAsType(source, R.id.tv_total_rebate, "field 'mTotalRebate'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mShopTextView = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'mShopTextView'", TextView.class);
    target.mShopFollow = Utils.findRequiredViewAsType(source, R.id.tv_shop_follow, "field 'mShopFollow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupGoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind call hit the check above.
    this.target = null;

    // Nulling the fields releases the views, so the activity no longer holds them after unbinding.
    target.mBackImage = null;
    target.mShareImage = null;
    target.mTopBarLayout = null;
    target.mBottomLayout = null;
    target.mBuyLayout = null;
    target.mTotalPrice = null;
    target.mTotalRebate = null;
    target.mRecyclerView = null;
    target.mShopTextView = null;
    target.mShopFollow = null;
  }
}
