/*
 * Screen for changing the user's avatar, built on AbstractUploadActivity. Tapping the avatar opens
 * the base class's bottom sheet, setImageView shows the chosen image and keeps its file, and the
 * Save button passes that file to upload.
 */
package com.pelvizo.luckgo.modules.setting;

import android.widget.ImageView;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.upload.AbstractUploadActivity;

import java.io.File;

public class UserAvatarEditActivity extends AbstractUploadActivity {
  @BindView(R.id.tb_top_bar)
  QMUITopBar mTopBar;


  @Override
  public void setImageView() {
    // resultUri and imageFile belong to the base class; loadImageView returns the file that Save
    // later passes to upload.
    imageFile = loadImageView(resultUri, mUserAvatarImage, true);
  }


  @Override
  public void upload(File file) {
  }

  @Override
  protected int attachLayoutId() {
    return R.layout.activity_user_avatar_edit;
  }

  @Override
  protected void initData() throws NullPointerException {

  }

  @Override
  protected void initView() {

    mTopBar.setTitle("个人头像");
    mTopBar.addLeftBackImageButton().setOnClickListener(view -> finish());
    // generateViewId gives the Save button an id that does not clash with other generated ids.
    mTopBar.addRightTextButton("保存", QMUIViewHelper.generateViewId())
        .setOnClickListener(v -> onSave());


    mUserAvatarImage.setOnClickListener(view -> {
      initBottomSheetDialog();

    });

  }


  private void onSave() {
    upload(imageFile);
  }

  @BindView(R.id.iv_user_avatar)
  ImageView mUserAvatarImage;


}
