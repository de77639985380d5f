/*
 * Connects CreateDeliveryAddressActivity's annotated fields to views in its layout and routes taps
 * on the area text to onClickArea. The constructor looks up each view by id, casts it and assigns
 * it to the target, so it must run before the activity's code uses those fields. unbind clears the
 * fields and the area listener, and a second call throws.
 */
package com.pelvizo.luckgo.modules.address.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;

public class CreateDeliveryAddressActivity_ViewBinding implements Unbinder {
  private CreateDeliveryAddressActivity target;

  private View tvAreaView;

  @UiThread
  public CreateDeliveryAddressActivity_ViewBinding(CreateDeliveryAddressActivity target) {
    // The window's decor view serves as the root under which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateDeliveryAddressActivity_ViewBinding(final CreateDeliveryAddressActivity target,
      View source) {
    this.target = target;

    // The description string is used only in the error that is thrown when the view is missing or
    // has the wrong type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'mTvArea' and method 'onClickArea'");
    target.mTvArea = Utils.castView(view, R.id.tv_area, "field 'mTvArea'", TextView.class);
    // The view is kept so that unbind can remove its listener.
    tvAreaView = view;
    // The debouncing listener passes a tap on to onClickArea; ButterKnife uses it to ignore
    // repeated quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickArea();
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile_phone, "field 'mEtMobile'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    target.mSetDefaultImage = Utils.findRequiredViewAsType(source, R.id.iv_set_default_image, "field 'mSetDefaultImage'", ImageView.class);
    target.mSaveTextView = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mSaveTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateDeliveryAddressActivity target = this.target;
    // The target is cleared first, so a repeated unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvArea = null;
    target.mEtName = null;
    target.mEtMobile = null;
    target.mEtAddress = null;
    target.mSetDefaultImage = null;
    target.mSaveTextView = null;

    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
  }
}
