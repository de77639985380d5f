/*
 * Settings screen that shows the stored user's id, avatar, nickname and account, plus the app
 * version, and wires rows for the upgrade check, delivery addresses and logout. initView does all
 * the setup from the locally stored user info. Logout first asks for confirmation and then calls
 * the server. Only on a true result does it clear the stored user, close this screen, reopen
 * MainActivity on its first tab and post a home refresh event. A nickname edited elsewhere comes
 * back through onActivityResult.
 */
package com.pelvizo.luckgo.modules.setting;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tencent.bugly.beta.Beta;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.api.interfaces.IUser;
import com.pelvizo.luckgo.base.BaseActivity;
import com.pelvizo.luckgo.db.DbManager;
import com.pelvizo.luckgo.model.MyInfoModel;
import com.pelvizo.luckgo.modules.address.ui.AddressListManagerActivity;
import com.pelvizo.luckgo.modules.home.bean.HomeRefreshDataBean;
import com.pelvizo.luckgo.modules.main.MainActivity;
import com.pelvizo.luckgo.modules.web.ActivityAgentWeb;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.pelvizo.luckgo.utils.GlideCacheUtil;
import com.pelvizo.luckgo.utils.GlideUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

  @BindView(R.id.topbar)
  QMUITopBar mTopBar;
  @BindView(R.id.tv_setting_user_id)
  TextView mUserId;
  @BindView(R.id.ll_user_avatar_layout)
  LinearLayout mUserAvatarLayout;
  @BindView(R.id.iv_setting_user_avatar)
  ImageView mUserAvatar;

  /**
   * Request code for the nickname editor; onActivityResult compares against it to pick up the new
   * name.
   */
  public static final int REQUEST_CODE_USER_NICK_NAME = 1002;


  @BindView(R.id.ll_user_nick_name_layout)
  LinearLayout mUserNikeNameLayout;

  @BindView(R.id.tv_setting_user_nike_name)
  TextView mUserNikeName;

  @BindView(R.id.tv_setting_user_account)
  TextView mUserAccount;
  @BindView(R.id.ll_delivery_address_layout)
  LinearLayout mDeliveryAddressLayout;

  @BindView(R.id.ll_exit_app)
  LinearLayout mExitAppLayout;

  @BindView(R.id.tv_app_version)
  TextView mAppVersionText;

  @BindView(R.id.ll_about_app)
  LinearLayout mVersionLayout;




  @Override
  protected void initView() {
    initTopBar();

    // The user info must already be stored; its fields drive every label below.
    MyInfoModel userInfo =DbManager.getUserInfo();

    mUserId.setText(userInfo.getUser_id());

    // An empty avatar URL falls back to the bundled default image; otherwise Glide loads it
    // cropped to a circle.
    if (TextUtils.isEmpty(userInfo.getWx_avatar())) {
      mUserAvatar.setImageResource(R.mipmap.ic_user_header_default);
    } else {
      GlideUtil.loadCircleImg(this, userInfo.getWx_avatar(), mUserAvatar);
    }
    // Without a WeChat nickname, the phone number stands in as the display name.
    if (TextUtils.isEmpty(userInfo.getWx_nickname())) {
      mUserNikeName.setText(userInfo.getUser_telphone());
    }
    else{
      mUserNikeName.setText(userInfo.getWx_nickname());
    }
    // An empty phone number shows a fixed WeChat-login label in place of the account number.
    if (TextUtils.isEmpty(userInfo.getUser_telphone())) {
      mUserAccount.setText("微信登录");
    } else {
      mUserAccount.setText(userInfo.getUser_telphone());
    }


    // Each row uses CustomClickListener's onSingleClick; Beta.checkUpgrade asks Bugly's upgrade
    // module to check for a newer app version.
    mVersionLayout.setOnClickListener(new CustomClickListener() {
      @Override
      public void onSingleClick() {
        Beta.checkUpgrade();
      }
    });


    mDeliveryAddressLayout.setOnClickListener(new CustomClickListener() {
      @Override
      public void onSingleClick() {
        Intent gotoAddressListActivity = new Intent(SettingActivity.this, AddressListManagerActivity.class);
        gotoAddressListActivity.putExtra("intent_extra_from_type",1);

        startActivity(gotoAddressListActivity);
      }
    });

    // Version name and code are joined by a dot; for example, name 1.2.0 and code 15 show as
    // 1.2.0.15.
    mAppVersionText.setText( AppUtils.getAppVersionName() +"."+AppUtils.getAppVersionCode());


    mExitAppLayout.setOnClickListener(new CustomClickListener() {
      @Override
      public void onSingleClick() {
        // The logout request is sent only after the user confirms this dialog.
        showConfirmDialog("是否真的要登出？",view -> {
          logoutAction();
        });
      }
    });

  }



  private void initTopBar() {

    // The back button just finishes this screen.
    mTopBar.addLeftBackImageButton().setOnClickListener(view -> {
      finish();
    });
    mTopBar.setTitle(R.string.title_setting);
  }

  private void onClickClearCache() {
    // Confirm clears Glide's combined image cache, then the disk cache, then the memory cache,
    // before dismissing; cancel only dismisses.
    new QMUIDialog.MessageDialogBuilder(this)
      .setTitle("提示")
      .setMessage("是否真的要清空缓存？")
      .addAction("取消", (dialog, index) -> dialog.dismiss())
      .addAction("确认", (dialog, index) -> {
        GlideCacheUtil.getInstance().clearImageAllCache(SettingActivity.this);
        GlideCacheUtil.getInstance().clearImageDiskCache(SettingActivity.this);
        GlideCacheUtil.getInstance().clearImageMemoryCache(SettingActivity.this);
        dialog.dismiss();
      })
      .create(R.style.QMUI_Dialog)
      .show();
  }

  private void onClickAboutUs() {
    ActivityAgentWeb.openUrl(this, "关于我们", "");
  }

  private void logoutAction() {
    RetrofitFactory.getRetrofit().create(IUser.class)
      .logout().subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new XConsumer<Boolean>() {
        @Override
        public void onSuccess(Boolean aBoolean) {

          // A false result leaves the stored user and this screen unchanged.
          if (aBoolean) {
            // Clearing happens before finish and navigation, so the stored user is gone by the
            // time MainActivity starts.
            DbManager.clearUserInfo();

            finish();

            gotoMainActivity();
          }
        }
      });
  }


  /**
   * 跳转 MainActivity 并刷新首页
   */
  private void gotoMainActivity() {
    Intent intent = new Intent(this, MainActivity.class);
    // Index 0 selects MainActivity's first fragment; the HomeRefreshDataBean event is then posted
    // on the default EventBus for its subscribers.
    intent.putExtra("key_fragment_index", 0);
    startActivity(intent);
    EventBus.getDefault().post(new HomeRefreshDataBean());
  }

  @Override
  protected int attachLayoutId() {
    return R.layout.activity__settings_layout;
  }

  /**
   * 修改昵称返回
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result code is accepted as long as an intent came back; the name is read from
    // intent_extra_result and shown directly.
    if (requestCode == REQUEST_CODE_USER_NICK_NAME && data != null) {
      String name = data.getStringExtra("intent_extra_result");
      mUserNikeName.setText(name);
    }
  }

  @Override
  protected void initData() throws NullPointerException {

  }
}
