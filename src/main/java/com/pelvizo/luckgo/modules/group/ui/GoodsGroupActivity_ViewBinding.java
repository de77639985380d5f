/*
 * Connects ten annotated GoodsGroupActivity fields to views found by id. These cover the back
 * icon, countdown, top bar, list, shop and shopping texts, group count, buy bar, total price and
 * group tip. Each lookup is required and typed, so bind fails at once if an id is missing or its
 * view has another class. unbind nulls every field and the stored target, and throws
 * IllegalStateException if called again.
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
import com.pelvizo.luckgo.widget.CountDownView;

public class GoodsGroupActivity_ViewBinding implements Unbinder {
    private GoodsGroupActivity target;

    @UiThread
    public GoodsGroupActivity_ViewBinding(GoodsGroupActivity target) {
        // Uses the decor view as the search root, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow()
                .getDecorView());
    }

    @UiThread
    public GoodsGroupActivity_ViewBinding(GoodsGroupActivity target, View source) {
        this.target = target;

        // The quoted field name is what the error message reports when this lookup fails.
        target.mBackImage = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackImage'",
                ImageView.class);
        target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.cdv_count_down, "field 'mCountDownView'",
                CountDownView.class);
        target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.rl_detail_top_bar, "field 'mTopBarLayout'",
                RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'mRecyclerView'",
                RecyclerView.class);
        target.mShopTextView = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'mShopTextView'",
                TextView.class);
        target.mShoppingText = Utils.findRequiredViewAsType(source, R.id.tv_shopping, "field 'mShoppingText'",
                TextView.class);
        target.mShopGroupCount = Utils.findRequiredViewAsType(source, R.id.tv_shop_group, "field 'mShopGroupCount'",
                TextView.class);
        target.mBuyLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_bottom_buy, "field 'mBuyLayout'",
                LinearLayout.class);
        target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPrice'",
                TextView.class);
        target.mGroupBuyTip = Utils.findRequiredViewAsType(source, R.id.tv_group_tip, "field 'mGroupBuyTip'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsGroupActivity target = this.target;
        // The target is cleared before the fields are, so a repeated unbind reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImage = null;
        target.mCountDownView = null;
        target.mTopBarLayout = null;
        target.mRecyclerView = null;
        target.mShopTextView = null;
        target.mShoppingText = null;
        target.mShopGroupCount = null;
        target.mBuyLayout = null;
        target.mTotalPrice = null;
        target.mGroupBuyTip = null;
    }
}
