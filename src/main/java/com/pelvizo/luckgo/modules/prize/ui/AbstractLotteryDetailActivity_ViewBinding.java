/*
 * Finds fourteen views by resource id in a given root view, stores each in a field of an
 * AbstractLotteryDetailActivity, and sets those fields back to null on unbind. The one-argument
 * constructor uses the activity's window decor view as the root. unbind works once per instance,
 * and a second call throws.
 */
package com.pelvizo.luckgo.modules.prize.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.widget.CountDownView;
import com.pelvizo.luckgo.widget.progressbar.ImageTextProgressBar;

public class AbstractLotteryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks this binding as cleared.
   */
  private AbstractLotteryDetailActivity target;

  @UiThread
  public AbstractLotteryDetailActivity_ViewBinding(AbstractLotteryDetailActivity target) {
    // Searches the whole window, so the activity's layout must already be set, because every
    // lookup below is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractLotteryDetailActivity_ViewBinding(AbstractLotteryDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the given class, and
    // names the quoted field in the message.
    target.mBackImage = Utils.findRequiredViewAsType(source, R.id.iv_back_image, "field 'mBackImage'", ImageView.class);
    target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.cdv_count_down, "field 'mCountDownView'", CountDownView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_prize_image, "field 'mImageView'", ImageView.class);
    target.mAwardLevelText = Utils.findRequiredViewAsType(source, R.id.tv_award_level, "field 'mAwardLevelText'", TextView.class);
    target.mPrizeName = Utils.findRequiredViewAsType(source, R.id.tv_prize_title, "field 'mPrizeName'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_helper_progress, "field 'mProgressBar'", ImageTextProgressBar.class);
    target.mFunctionButton = Utils.findRequiredViewAsType(source, R.id.btn_prize_receive, "field 'mFunctionButton'", QMUIRoundButton.class);
    target.mRuleContentText = Utils.findRequiredViewAsType(source, R.id.tv_rule_content, "field 'mRuleContentText'", TextView.class);
    target.mDetailBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'mDetailBottomLayout'", LinearLayout.class);
    target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.ll_address_layout, "field 'mAddressLayout'", LinearLayout.class);
    target.mNameAndPhone = Utils.findRequiredViewAsType(source, R.id.tv_name_and_phone, "field 'mNameAndPhone'", TextView.class);
    target.mDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'mDetailAddress'", TextView.class);
    target.mInvalidFlag = Utils.findRequiredViewAsType(source, R.id.tv_prize_invalid, "field 'mInvalidFlag'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so the field can be nulled first; a repeated call then finds null
    // and throws instead of clearing twice.
    AbstractLotteryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the constructor set, so the activity keeps no views from this
    // binding after unbind.
    target.mBackImage = null;
    target.mCountDownView = null;
    target.mImageView = null;
    target.mAwardLevelText = null;
    target.mPrizeName = null;
    target.mProgressBar = null;
    target.mFunctionButton = null;
    target.mRuleContentText = null;
    target.mDetailBottomLayout = null;
    target.mAddressLayout = null;
    target.mNameAndPhone = null;
    target.mDetailAddress = null;
    target.mInvalidFlag = null;
    target.mRecyclerView = null;
  }
}
