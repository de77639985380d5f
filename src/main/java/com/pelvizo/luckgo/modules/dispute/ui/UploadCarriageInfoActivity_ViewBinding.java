/*
 * Binds the upload activity's six annotated view fields by looking up each ID under a root view,
 * and sets them back to null on unbind.
 */
package com.pelvizo.luckgo.modules.dispute.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;

public class UploadCarriageInfoActivity_ViewBinding implements Unbinder {
  private UploadCarriageInfoActivity target;

  @UiThread
  public UploadCarriageInfoActivity_ViewBinding(UploadCarriageInfoActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadCarriageInfoActivity_ViewBinding(UploadCarriageInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails with the field name in its message if the ID is missing or the view has
    // another type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.tb_top_bar, "field 'mTopBar'", QMUITopBar.class);
    target.mCarriageCompanyName = Utils.findRequiredViewAsType(source, R.id.et_carriage_company_name, "field 'mCarriageCompanyName'", EditText.class);
    target.mExpressNumberEdit = Utils.findRequiredViewAsType(source, R.id.et_carriage_no, "field 'mExpressNumberEdit'", EditText.class);
    target.mDisputeDescription = Utils.findRequiredViewAsType(source, R.id.et_dispute_description, "field 'mDisputeDescription'", EditText.class);
    target.mFloatLayout = Utils.findRequiredViewAsType(source, R.id.qfl_float_layout, "field 'mFloatLayout'", QMUIFloatLayout.class);
    target.mSubmitText = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmitText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadCarriageInfoActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mCarriageCompanyName = null;
    target.mExpressNumberEdit = null;
    target.mDisputeDescription = null;
    target.mFloatLayout = null;
    target.mSubmitText = null;
  }
}
