/*
 * Login screen offering WeChat sign-in, with a link to phone login. A tap on the WeChat row runs
 * onClickWeixin, which authorizes through ThirdLogin. On success, thirdLogin sends the returned
 * profile to the user login API as a JSON string, stores the returned user through DbManager and
 * moves to MainActivity. A loading dialog covers each step and is hidden on every outcome, and
 * also whenever the screen resumes.
 */
package com.pelvizo.luckgo.modules.login;

import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.ApiFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseActivity;
import com.pelvizo.luckgo.bean.user.UserLoginBean;
import com.pelvizo.luckgo.db.DbManager;
import com.pelvizo.luckgo.modules.main.MainActivity;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.pelvizo.luckgo.utils.StatuBarUtils;
import com.pelvizo.luckgo.utils.ThirdLogin;
import com.pelvizo.luckgo.utils.ThirdLoginInfo;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    public static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Platform key passed to ThirdLogin.authorize alongside the WeChat platform name.
     */
    public static final String THIRD_WEIXIN = "weixin";


    @BindView(R.id.iv_back_image)
    ImageView mBackImage;
    @BindView(R.id.ll_login_weixin)
    LinearLayout mWxLoginLayout;
    @BindView(R.id.tv_phone_login_text)
    TextView mPhoneLoginText;

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_login_layout;
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    public void initView() {
        StatuBarUtils.setWindowStatusBarColor(this, R.color.login_status_bar_color);

        mBackImage.setOnClickListener((v) -> finish());
        mWxLoginLayout.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                onClickWeixin();
            }
        });

        // Phone login opens on top of this screen, which stays in the back stack.
        mPhoneLoginText.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                Intent intent = new Intent(LoginActivity.this, PhoneLoginActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        // Hides any loading dialog still showing whenever the screen returns to the foreground, so
        // a dialog left over from an earlier step does not stay on screen after the user comes
        // back.
        super.onResume();
        hideLoadingDialog();
    }

    private void gotoMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    /**
     * Every callback path hides the dialog shown here. onError and onCancel also show a toast, and
     * onComplete hides it before handing over to thirdLogin.
     */
    public void onClickWeixin() {
        showLoadingDialog(R.string.str_login_loading);
        ThirdLogin.authorize(true, Wechat.NAME, THIRD_WEIXIN, new ThirdLogin.AuthorizeCallback() {
            @Override
            public void onComplete(ThirdLoginInfo loginInfo) {
                Log.d(TAG, "authorize onComplete");

                // thirdLogin shows its own dialog, which stays until the server replies.
                hideLoadingDialog();
                thirdLogin(loginInfo);
            }

            @Override
            public void onError() {
                Log.v(TAG, "authorize onError");
                RxToast.showToast("微信登录出错");
                hideLoadingDialog();
            }

            @Override
            public void onCancel() {
                Log.v(TAG, "authorize onError");
                RxToast.showToast("微信登录取消");
                hideLoadingDialog();
            }
        });
    }

    /**
     * Builds the request body from the authorized profile: openId, unionId, nickName, avatarUrl
     * and gender become properties of one JSON object, which Gson serialises and sends as a
     * string. The request runs on the IO scheduler and its result is observed on the main thread,
     * so the callbacks can touch the dialog and start activities.
     */
    private void thirdLogin(ThirdLoginInfo loginInfo) {
        showLoadingDialog(R.string.str_login_loading);
        Map<String, String> params = new HashMap<>();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("openId", loginInfo.getOpenId());
        jsonObject.addProperty("unionId", loginInfo.getUnionId());
        jsonObject.addProperty("nickName", loginInfo.getNickName());
        jsonObject.addProperty("avatarUrl", loginInfo.getAvatarUrl());
        jsonObject.addProperty("gender", loginInfo.getGender());

        String json = new Gson().toJson(jsonObject);
        ApiFactory.user().login(json, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<UserLoginBean>() {
                    @Override
                    public void onSuccess(UserLoginBean userLoginBean) {
                        hideLoadingDialog();
                        // The login result is saved through DbManager before MainActivity is
                        // opened.
                        DbManager.updateUserInfo(userLoginBean);
                        gotoMainActivity();
                        finish();
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        // On failure only the dialog is hidden here; any other reporting is left
                        // to XConsumer's own onFailed.
                        super.onFailed(errorCode, message);
                        hideLoadingDialog();
                    }
                });

    }
}
