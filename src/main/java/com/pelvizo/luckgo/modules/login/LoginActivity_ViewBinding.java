/*
 * Connects LoginActivity's three view fields to the views with matching ids, and releases them
 * again. The one-argument constructor searches the activity window's decor view. unbind clears the
 * fields and may be called only once.
 */
package com.pelvizo.luckgo.modules.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvizo.luckgo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type, so the layout must keep these ids.
    target.mBackImage = Utils.findRequiredViewAsType(source, R.id.iv_back_image, "field 'mBackImage'", ImageView.class);
    target.mWxLoginLayout = Utils.findRequiredViewAsType(source, R.id.ll_login_weixin, "field 'mWxLoginLayout'", LinearLayout.class);
    target.mPhoneLoginText = Utils.findRequiredViewAsType(source, R.id.tv_phone_login_text, "field 'mPhoneLoginText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImage = null;
    target.mWxLoginLayout = null;
    target.mPhoneLoginText = null;
  }
}
