/*
 * Binds the twelve view fields of RedPackageDetailActivity to views found by id and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view, the
 * two-argument one any given root view. Each lookup goes through findRequiredViewAsType, which
 * fails with the quoted field name in its message when the id is absent or the view has another
 * type.
 */
package com.pelvizo.luckgo.modules.redpackage.ui;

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

public class RedPackageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; null marks that unbind has already run.
   */
  private RedPackageDetailActivity target;

  @UiThread
  public RedPackageDetailActivity_ViewBinding(RedPackageDetailActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPackageDetailActivity_ViewBinding(RedPackageDetailActivity target, View source) {
    this.target = target;

    // The string argument names the field only for the error message when the lookup fails.
    target.mInvalidFlag = Utils.findRequiredViewAsType(source, R.id.tv_invalid_text, "field 'mInvalidFlag'", TextView.class);
    target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.cdv_count_down, "field 'mCountDownView'", CountDownView.class);
    target.mBackImage = Utils.findRequiredViewAsType(source, R.id.iv_back_image, "field 'mBackImage'", ImageView.class);
    target.mSenderImageView = Utils.findRequiredViewAsType(source, R.id.iv_user_header_image, "field 'mSenderImageView'", ImageView.class);
    target.mSenderName = Utils.findRequiredViewAsType(source, R.id.tv_sender_name, "field 'mSenderName'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_helper_progress, "field 'mProgressBar'", ImageTextProgressBar.class);
    target.mFunctionButton = Utils.findRequiredViewAsType(source, R.id.btn_function_button, "field 'mFunctionButton'", QMUIRoundButton.class);
    target.mRuleContentText = Utils.findRequiredViewAsType(source, R.id.tv_task_des, "field 'mRuleContentText'", TextView.class);
    target.mDetailBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_redPackage_bottom_layout, "field 'mDetailBottomLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRedPackageMoney = Utils.findRequiredViewAsType(source, R.id.tv_red_package_money, "field 'mRedPackageMoney'", TextView.class);
    target.mModuleTitle = Utils.findRequiredViewAsType(source, R.id.tv_module_title, "field 'mModuleTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPackageDetailActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    // Nulling every bound field lets the views be released with the activity and makes later use
    // fail fast with a NullPointerException.
    target.mInvalidFlag = null;
    target.mCountDownView = null;
    target.mBackImage = null;
    target.mSenderImageView = null;
    target.mSenderName = null;
    target.mProgressBar = null;
    target.mFunctionButton = null;
    target.mRuleContentText = null;
    target.mDetailBottomLayout = null;
    target.mRecyclerView = null;
    target.mRedPackageMoney = null;
    target.mModuleTitle = null;
  }
}
