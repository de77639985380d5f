/*
 * Looks up sixteen views of a PrizeDetailActivity2 by resource id, stores them in its fields, and
 * clears those fields again on unbind. The one-argument constructor searches the activity's window
 * decor view, so it must run after the activity's content view is set. The two-argument
 * constructor searches whatever root view it is given. unbind works once per binding: it nulls
 * target first, so a second call finds null and throws IllegalStateException.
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

import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.widget.CountDownView;
import com.pelvizo.luckgo.widget.progressbar.ImageTextProgressBar;

public class PrizeDetailActivity2_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is set by the constructor and nulled by unbind, and that null is what
     * marks the binding as cleared.
     */
    private PrizeDetailActivity2 target;

    @UiThread
    public PrizeDetailActivity2_ViewBinding(PrizeDetailActivity2 target) {
        // Using the decor view as the root means every id bound below must exist somewhere in the
        // activity's window hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrizeDetailActivity2_ViewBinding(PrizeDetailActivity2 target, View source) {
        this.target = target;

        // Each lookup is required: findRequiredViewAsType throws if the id is missing or the view
        // is not of the given class, and the quoted field name is used in that error message.
        target.mBackImage = Utils.findRequiredViewAsType(source, R.id.iv_back_image, "field 'mBackImage'", ImageView.class);
        target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.cdv_count_down, "field 'mCountDownView'", CountDownView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_prize_image, "field 'mImageView'", ImageView.class);
        target.mAwardLevelText = Utils.findRequiredViewAsType(source, R.id.tv_award_level, "field 'mAwardLevelText'", TextView.class);
        target.mPrizeName = Utils.findRequiredViewAsType(source, R.id.tv_prize_title, "field 'mPrizeName'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_helper_progress, "field 'mProgressBar'", ImageTextProgressBar.class);
        target.mFunctionButton = Utils.findRequiredViewAsType(source, R.id.btn_prize_receive, "field 'mFunctionButton'", TextView.class);
        target.mRuleContentText = Utils.findRequiredViewAsType(source, R.id.tv_rule_content, "field 'mRuleContentText'", TextView.class);
        // This title field is bound to tv_module_title2, which is a different id from the
        // tv_module_title used by the list adapter's section title rows.
        target.mModuleTitleText = Utils.findRequiredViewAsType(source, R.id.tv_module_title2, "field 'mModuleTitleText'", TextView.class);
        target.mDetailBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'mDetailBottomLayout'", LinearLayout.class);
        target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.ll_address_layout, "field 'mAddressLayout'", LinearLayout.class);
        target.mNameAndPhone = Utils.findRequiredViewAsType(source, R.id.tv_name_and_phone, "field 'mNameAndPhone'", TextView.class);
        target.mDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'mDetailAddress'", TextView.class);
        target.mInvalidFlag = Utils.findRequiredViewAsType(source, R.id.tv_prize_invalid, "field 'mInvalidFlag'", TextView.class);
        target.mConfirmReceiveButton = Utils.findRequiredViewAsType(source, R.id.btn_confirm_receive, "field 'mConfirmReceiveButton'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrizeDetailActivity2 target = this.target;
        // Copying target to a local and nulling the field before clearing makes a repeated call
        // fail at once instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field means the activity no longer holds references to its views once
        // unbind returns.
        target.mBackImage = null;
        target.mCountDownView = null;
        target.mImageView = null;
        target.mAwardLevelText = null;
        target.mPrizeName = null;
        target.mProgressBar = null;
        target.mFunctionButton = null;
        target.mRuleContentText = null;
        target.mModuleTitleText = null;
        target.mDetailBottomLayout = null;
        target.mAddressLayout = null;
        target.mNameAndPhone = null;
        target.mDetailAddress = null;
        target.mInvalidFlag = null;
        target.mConfirmReceiveButton = null;
        target.mRecyclerView = null;
    }
}
