/*
 * Tests phone login and WeChat login end to end. Phone login uses the SMS codes the server
 * records, the rules for number and code input, and the send countdown and its limit. WeChat login
 * runs through ShareSDK with a signed-in user set for each test. Results are checked in the user
 * stored by DbManager and in the screens opened afterwards. Some tests replace the RxJava IO
 * scheduler with a trampoline or a TestScheduler, to control when requests run.
 */
package com.pelvizo.luckgo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.pelvizo.luckgo.AppTest;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.db.DbManager;
import com.pelvizo.luckgo.model.MyInfoModel;
import com.pelvizo.luckgo.modules.login.LoginActivity;
import com.pelvizo.luckgo.modules.login.PhoneLoginActivity;
import com.pelvizo.luckgo.modules.main.MainActivity;
import com.pelvizo.luckgo.modules.setting.SettingActivity;
import com.pelvizo.luckgo.modules.web.ActivityAgentWeb;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** WeChat login, phone login. */
public class LoginTest extends AppTest {

    /**
     * Eleven digits; the ten-digit and 2-prefixed variants below are the refused cases.
     */
    private static final String MOBILE = "13800138000";

    /**
     * Runs after each test so that neither a WeChat user nor a replaced IO scheduler carries into
     * the next test.
     */
    @After
    public void signOutOfWechat() {
        ShareSDK.setSignedInUser(Wechat.NAME, null);
        RxJavaPlugins.reset();
    }

    @Test
    public void phoneLoginWithTheServersCodeStoresTheUserAndGoesHome() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_phone_login_text).performClick();
        PhoneLoginActivity phone = next(login, PhoneLoginActivity.class);
        phone.mUserName.setText(MOBILE);
        phone.mGetSmsButton.performClick();
        // A disabled send button means the countdown started, so the server has a code recorded
        // for the number.
        waitUntil(() -> !phone.mGetSmsButton.isEnabled());
        phone.mEtMobileVerifyCode.setText(server.lastSmsCode(MOBILE));
        phone.mLoginButton.performClick();
        waitUntil(phone::isFinishing);
        // The token must be non-empty and the user id 1, the account the server holds for this
        // number.
        MyInfoModel me = DbManager.getUserInfo();
        assertEquals("1", me.getUser_id());
        assertFalse(me.getUser_token().isEmpty());
        MainActivity main = next(phone, MainActivity.class);
        // the stored token is the server's: the Mine tab loads the seed user with it
        main.findViewById(R.id.navigation_mine).performClick();
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("测试用户"));
    }

    @Test
    public void phoneLoginRules() {
        PhoneLoginActivity phone = start(PhoneLoginActivity.class);
        // Ten digits: the send button stays disabled.
        phone.mUserName.setText("1380013800");
        assertFalse(phone.mGetSmsButton.isEnabled());
        phone.mUserName.setText(MOBILE);
        assertTrue(phone.mGetSmsButton.isEnabled());
        // login only for exactly 4 digits
        for (String code : new String[]{"123", "12a4", "12345"}) {
            phone.mEtMobileVerifyCode.setText(code);
            assertFalse(code, phone.mLoginButton.isEnabled());
        }
        // sends run synchronously from here, so a click that sends nothing is seen at once
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        String last = null;
        // Three full rounds. Each send starts a 60-second countdown, which reads 30 seconds after
        // 30 s and goes back to the plain label after 61 s in total.
        for (int send = 1; send <= 3; send++) {
            click(phone.mGetSmsButton);
            idle(Duration.ZERO);
            assertEquals("60秒后重新获取", phone.mGetSmsButton.getText().toString());
            assertFalse(phone.mGetSmsButton.isEnabled());
            // The third code is kept to check that the fourth tap sends nothing new.
            last = server.lastSmsCode(MOBILE);
            idle(Duration.ofSeconds(30));
            assertEquals("30秒后重新获取", phone.mGetSmsButton.getText().toString());
            idle(Duration.ofSeconds(31));
            assertEquals("获取验证码", phone.mGetSmsButton.getText().toString());
            assertTrue(phone.mGetSmsButton.isEnabled());
        }
        // a fourth code goes to the (empty) captcha step: nothing is sent
        click(phone.mGetSmsButton);
        idle(Duration.ZERO);
        assertTrue(phone.mGetSmsButton.isEnabled());
        assertEquals(last, server.lastSmsCode(MOBILE));
        // a wrong code shows the server's message and stores nothing
        phone.mEtMobileVerifyCode.setText(last.equals("0000") ? "1111" : "0000");
        phone.mLoginButton.performClick();
        idle(Duration.ZERO);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.isFinishing());
        // After a refused login the token is null, meaning nothing was stored.
        assertEquals(null, DbManager.getUserInfo().getUser_token());
        // a bad number is refused with a toast even when clicked, and nothing is sent
        PhoneLoginActivity other = start(PhoneLoginActivity.class);
        other.mUserName.setText("2380013800");
        other.mGetSmsButton.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A null last code means the server never received a send for this number.
        assertEquals(null, server.lastSmsCode("2380013800"));
        // the agreement opens the web screen
        phone.mTvLicense.performClick();
        Intent web = shadowOf(phone).getNextStartedActivity();
        assertEquals(ActivityAgentWeb.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5.app.example/site/agreement", web.getStringExtra(ActivityAgentWeb.WEB_URL));
    }

    @Test
    public void wechatLoginReportsNoClientThenSignsInTheHandedUser() {
        LoginActivity login = start(LoginActivity.class);
        // No WeChat user is set yet, so the login reports an error and the screen stays open.
        login.findViewById(R.id.ll_login_weixin).performClick();
        idle(Duration.ZERO);
        assertEquals("微信登录出错", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        Map<String, String> user = new HashMap<>();
        user.put("userID", "o-seed-2");
        user.put("unionid", "u-seed-2");
        user.put("nickname", "微信名");
        user.put("icon", "http://img.example/a.png");
        // Gender "f" is stored as "2" in the profile checked below.
        user.put("gender", "f");
        ShareSDK.setSignedInUser(Wechat.NAME, user);
        // The TestScheduler holds the IO request until triggerActions, so the loading dialog can
        // be seen while the request waits.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        LoginActivity again = start(LoginActivity.class);
        again.findViewById(R.id.ll_login_weixin).performClick();
        idle(Duration.ZERO);
        // "正在登录…" shows until the server answers
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        io.triggerActions();
        // Later steps need IO work to run normally again.
        RxJavaPlugins.reset();
        waitUntil(again::isFinishing);
        assertFalse(loading.isShowing());
        MyInfoModel me = DbManager.getUserInfo();
        assertEquals("2", me.getUser_id());
        assertEquals("微信名", me.getWx_nickname());
        assertEquals("2", me.getUser_gender());
        assertFalse(me.getUser_token().isEmpty());
        next(again, MainActivity.class);
        // settings show the WeChat profile; no phone is known, so the account reads 微信登录
        String settings = texts(start(SettingActivity.class).getWindow().getDecorView());
        // Without a phone number, the account row shows the WeChat login label in place of a
        // number.
        assertTrue(settings, settings.contains("微信名\n2\n微信登录\n"));
    }

    @Test
    public void wechatUserWithoutAUnionIdSignsInByOpenId() {
        Map<String, String> user = new HashMap<>();
        user.put("userID", "o-seed-2");
        ShareSDK.setSignedInUser(Wechat.NAME, user);
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.ll_login_weixin).performClick();
        waitUntil(login::isFinishing);
        assertEquals("2", DbManager.getUserInfo().getUser_id());
    }

    private static void idle(Duration time) {
        // Advances the main looper's clock by the given time and runs the tasks that come due,
        // which is how the send countdown is stepped.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
