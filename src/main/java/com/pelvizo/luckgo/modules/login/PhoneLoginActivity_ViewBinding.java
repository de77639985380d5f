/*
 * Binds the phone login screen's views to fields of PhoneLoginActivity, wires the close control,
 * and clears all of it again on unbind. The constructor looks up each view by id inside a source
 * view and casts it to the declared widget type. It keeps the close view in a field so that unbind
 * can detach its listener later. unbind may run only once per binding; a second call throws.
 */
package com.pelvizo.luckgo.modules.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.widget.PasswordEditText;
import com.pelvizo.luckgo.widget.UnderLineEditText;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared.
   */
  private PhoneLoginActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on the close view.
   */
  private View view2131231005;

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view has another type; the quoted string
    // only names the field in that error.
    target.mBackImage = Utils.findRequiredViewAsType(source, R.id.iv_back_image, "field 'mBackImage'", ImageView.class);
    target.mTvLicense = Utils.findRequiredViewAsType(source, R.id.tv_license, "field 'mTvLicense'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mUserName'", UnderLineEditText.class);
    target.mEtMobileVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_mobile_verify_code, "field 'mEtMobileVerifyCode'", PasswordEditText.class);
    target.mGetSmsButton = Utils.findRequiredViewAsType(source, R.id.btn_get_sms, "field 'mGetSmsButton'", QMUIRoundButton.class);
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.btn_login_button, "field 'mLoginButton'", QMUIRoundButton.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    view2131231005 = view;
    // The debouncing listener drops a click that comes too soon after a prior one, so rapid
    // repeated taps call onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // A null target means unbind has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImage = null;
    target.mTvLicense = null;
    target.mUserName = null;
    target.mEtMobileVerifyCode = null;
    target.mGetSmsButton = null;
    target.mLoginButton = null;

    // Removing the listener stops the view from holding a reference to the activity through it.
    view2131231005.setOnClickListener(null);
    view2131231005 = null;
  }
}
