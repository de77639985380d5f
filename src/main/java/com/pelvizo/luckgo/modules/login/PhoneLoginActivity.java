/*
 * Phone-number login by SMS code. The code-request button is enabled only while the number passes
 * RegexUtils.isMobileSimple, and each successful send starts a 60-tick countdown that keeps the
 * button disabled until it ends. After three successful sends, a further request goes to
 * showCaptchaDialog instead. The login button is enabled only for a four-digit code, and a
 * successful login stores the user, opens MainActivity on its first fragment, posts a
 * HomeRefreshDataBean so subscribed home lists reload, and closes this screen.
 */
package com.pelvizo.luckgo.modules.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.ApiFactory;
import com.pelvizo.luckgo.api.XConsumer;
import com.pelvizo.luckgo.base.BaseActivity;
import com.pelvizo.luckgo.bean.user.UserLoginByPhone;
import com.pelvizo.luckgo.constant.Constants;
import com.pelvizo.luckgo.db.DbManager;
import com.pelvizo.luckgo.modules.home.bean.HomeRefreshDataBean;
import com.pelvizo.luckgo.modules.main.MainActivity;
import com.pelvizo.luckgo.modules.web.ActivityAgentWeb;
import com.pelvizo.luckgo.utils.CustomClickListener;
import com.pelvizo.luckgo.widget.PasswordEditText;
import com.pelvizo.luckgo.widget.UnderLineEditText;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class PhoneLoginActivity extends BaseActivity {

    public static final String TAG = "PhoneLoginActivity";

    @BindView(R.id.iv_back_image)
    ImageView mBackImage;
    @BindView(R.id.et_username)
    public UnderLineEditText mUserName;
    @BindView(R.id.et_mobile_verify_code)
    public PasswordEditText mEtMobileVerifyCode;
    @BindView(R.id.btn_login_button)
    public QMUIRoundButton mLoginButton;
    @BindView(R.id.btn_get_sms)
    public QMUIRoundButton mGetSmsButton;
    @BindView(R.id.tv_license)
    public TextView mTvLicense;


    /**
     * Created once in initView and started again after each successful send.
     */
    private TimeCount mCountDownTimer;
    /**
     * Counts successful sends only; failed or rejected requests leave it unchanged, and nothing
     * here resets it.
     */
    private int mGetSmsCount;

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    public void initView() {
        mBackImage.setOnClickListener((v) -> finish());
        RxKeyboardTool.hideSoftInput(this);
        // The login button starts disabled; checkLoginButtonStatus enables it as the code field
        // changes.
        mLoginButton.setEnabled(false);

        mGetSmsButton.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                onClickGetSms();
            }
        });

        mLoginButton.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                onClickLogin();
            }
        });

        mTvLicense.setMovementMethod(LinkMovementMethod.getInstance());
        mTvLicense.setOnClickListener(new CustomClickListener() {
            @Override
            public void onSingleClick() {
                ActivityAgentWeb.openUrl(PhoneLoginActivity.this, "示例平台协议", "http://h5.app.example/site/agreement");
            }
        });

        mUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checked again on every edit, so deleting a digit from a valid number disables
                // the button again.
                if(RegexUtils.isMobileSimple(editable.toString())){
                    mGetSmsButton.setEnabled(true);
                }else{
                    mGetSmsButton.setEnabled(false);
                }
            }
        });

        mEtMobileVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkLoginButtonStatus();
            }
        });

        // Runs for 60 × TIME_UNIT milliseconds and ticks once per TIME_UNIT, so the button shows a
        // count starting near 60.
        mCountDownTimer = new TimeCount(60 * Constants.TIME_UNIT, Constants.TIME_UNIT);
    }

    private void checkLoginButtonStatus() {
        String smsCode = mEtMobileVerifyCode.getText().toString();

        // Only exactly four numeric characters pass: "1234" enables the button, while "123",
        // "12a4" or an empty field disable it.
        if (RxDataTool.isEmpty(smsCode) || !RxDataTool.isNumber(smsCode) || smsCode.length() != 4) {
            mLoginButton.setEnabled(false);
        } else {
            mLoginButton.setEnabled(true);
        }
    }

    /**
     * Sends the number and code as typed. On success the user is stored before navigating; on
     * failure the server message is shown as a toast after XConsumer's own handling.
     */
    public void onClickLogin() {
        RxKeyboardTool.hideSoftInput(this);
        String smsCode = mEtMobileVerifyCode.getText().toString();
        String mobilePhone = mUserName.getText().toString();

        ApiFactory.user().loginByPhone(mobilePhone, smsCode, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<UserLoginByPhone>() {
                    @Override
                    public void onSuccess(UserLoginByPhone loginByPhone) {
                        DbManager.updateUserInfo(loginByPhone);
                        gotoMainActivity();
                        finish();
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        RxToast.showToast(message);
                    }
                });

    }

    private void gotoMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("key_fragment_index", 0);
        startActivity(intent);
        // Posted after startActivity so any HomeListFragment still registered on the bus reloads
        // its list in the logged-in state.
        EventBus.getDefault().post(new HomeRefreshDataBean());
    }

    @SuppressLint("CheckResult")
    private void getSms(String phoneNumber) {
        ApiFactory.user().sendLoginSms(phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XConsumer<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            mCountDownTimer.start();
                            mGetSmsCount += 1;
                        }
                    }
                });
    }

    /**
     * 截取验证码
     */
    private String splitCaptchaCode(String captcha) {
        // Returns the text after the first 22 characters; input shorter than 22 characters throws
        // StringIndexOutOfBoundsException.
        return captcha.substring(22);
    }

    /**
     * Checks the number again and shows a toast instead of sending when it fails. Once three sends
     * have succeeded, every later request takes the captcha path.
     */
    public void onClickGetSms() {
        String phoneNumber = mUserName.getText().toString();
        if (!RegexUtils.isMobileSimple(phoneNumber)) {
            RxToast.showToast(getString(R.string.str_login_invliad_mobile));
            return;
        }

        if(mGetSmsCount >= 3){
            showCaptchaDialog();
        }else {
            getSms(phoneNumber);
        }
    }

    public void showCaptchaDialog(){

    }


    /**
     * 倒计时
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * Restores the default label and enables the button again when the full period has passed.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
            mGetSmsButton.setText(getString(R.string.str_login_get_verify_code));
            mGetSmsButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick, so the code cannot be requested again while the countdown
            // runs.
            mGetSmsButton.setEnabled(false);
            mGetSmsButton.setText(millisUntilFinished / Constants.TIME_UNIT + "秒");

            // Integer division drops the fraction, so 4.5 units remaining shows as 4.
            mGetSmsButton.setText(String.format(PhoneLoginActivity.this.getResources().getString(R.string.text_login_count_down), millisUntilFinished / Constants.TIME_UNIT));
        }
    }


    @OnClick(R.id.iv_close)
    public void onClose() {
        // Reports cancellation to a caller that started this screen for a result.
        setResult(RESULT_CANCELED);
        finish();
    }



}
