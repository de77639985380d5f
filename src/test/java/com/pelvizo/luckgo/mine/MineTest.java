/*
 * Tests the Mine tab's dashboard and shortcuts, reloading its badges after a return from orders,
 * the settings screen, logout, and a server refusal of the stored token. Besides driving the
 * screens, call posts form requests straight to the server with OkHttp and reads the JSON code
 * field. Tests use it to change server state behind the app, or to check whether a token is still
 * accepted. Dialog buttons are pressed by searching the dialog's views for a matching text.
 */
package com.pelvizo.luckgo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pelvizo.luckgo.AppTest;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.db.DbManager;
import com.pelvizo.luckgo.model.MyInfoModel;
import com.pelvizo.luckgo.modules.address.ui.AddressListManagerActivity;
import com.pelvizo.luckgo.modules.login.LoginActivity;
import com.pelvizo.luckgo.modules.main.MainActivity;
import com.pelvizo.luckgo.modules.money.ui.SmallMoneyListActivity;
import com.pelvizo.luckgo.modules.order.ui.OrderTabActivity;
import com.pelvizo.luckgo.modules.prize.ui.PrizeTabActivity;
import com.pelvizo.luckgo.modules.redpackage.ui.RedPackageTabActivity;
import com.pelvizo.luckgo.modules.setting.SettingActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

/** Mine tab, settings, logout, and 11001 from any call. */
public class MineTest extends AppTest {

    @Test
    public void mineTabShowsTheServersDashboardAndOpensItsShortcuts() {
        MainActivity main = mineTab();
        String screen = texts(main.findViewById(R.id.fl_container));
        // The name and user id appear on consecutive lines of the dashboard text.
        assertTrue(screen, screen.contains("测试用户\n1\n") && screen.contains("5.00"));
        // one unpaid order, one unopened red packet, one unclaimed prize
        assertEquals("1", badge(main, R.id.tv_order_need_pay_text));
        assertEquals("1", badge(main, R.id.tv_red_package_wait_receive));
        assertEquals("1", badge(main, R.id.tv_prize_wait_receive));
        MyInfoModel me = DbManager.getUserInfo();
        assertEquals("测试用户", me.getWx_nickname());
        assertEquals("13800138000", me.getUser_telphone());
        assertTrue(me.getWx_avatar().endsWith("img/user-1.png"));
        // Each row gives a view to tap, the activity it must start, and an int extra key with its
        // expected value, or null when no extra is checked. For example, fl_order_need_receive
        // must open OrderTabActivity with index 3.
        Object[][] shortcuts = {
                {R.id.ll_setting_layout, SettingActivity.class, null, 0},
                {R.id.ll_small_money_layout, SmallMoneyListActivity.class, null, 0},
                {R.id.ll_order_layout, OrderTabActivity.class, "params_intent_extra_index", 0},
                {R.id.fl_order_need_receive, OrderTabActivity.class, "params_intent_extra_index", 3},
                {R.id.fl_red_package_receiving, RedPackageTabActivity.class, "params_intent_extra_package_state", 2},
                {R.id.fl_prize_wait_receive, PrizeTabActivity.class, "params_intent_extra_prize_state", 1}};
        for (Object[] s : shortcuts) {
            main.findViewById((Integer) s[0]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) s[1]).getName(), intent.getComponent().getClassName());
            // A missing extra reads as 0 through the default.
            if (s[2] != null) assertEquals(s[3], intent.getIntExtra((String) s[2], 0));
        }
    }

    @Test
    public void returningFromOrdersReloadsTheBadges() throws IOException {
        MainActivity main = mineTab();
        main.findViewById(R.id.fl_order_need_pay).performClick();
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals(1, orders.getIntExtra("params_intent_extra_index", 0));
        // The order is cancelled through the server directly, so the app sees the change only when
        // it reloads. The cancel is expected to answer with code 10000.
        assertEquals(10000, call("goods/cancel-order", "test-token", "order_id", "1"));
        // The return from the orders screen is what triggers the reload. After it, the unpaid
        // badge is gone and the prize badge is unchanged.
        shadowOf(main).receiveResult(orders, Activity.RESULT_CANCELED, null);
        waitUntil(() -> badge(main, R.id.tv_order_need_pay_text).isEmpty());
        assertEquals("1", badge(main, R.id.tv_prize_wait_receive));
    }

    @Test
    public void settingsShowTheStoredProfileAndOpenTheirRows() {
        MainActivity main = mineTab();
        main.findViewById(R.id.ll_setting_layout).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        String screen = texts(settings.getWindow().getDecorView());
        assertTrue(screen, screen.contains("测试用户\n1\n13800138000\n") && screen.contains("1.0.0.17"));
        // Bugly's manual check (it waits for Beta's own start, which never ends here)
        settings.findViewById(R.id.ll_about_app).performClick();
        settings.findViewById(R.id.ll_delivery_address_layout).performClick();
        AddressListManagerActivity addresses = next(settings, AddressListManagerActivity.class);
        // From type 1 is what the address list receives when opened from settings.
        assertEquals(1, addresses.getIntent().getIntExtra("intent_extra_from_type", 0));
    }

    @Test
    public void logoutAfterConfirmingClearsTheUserAndTheTabsAskForLoginAgain() throws IOException {
        signIn();
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.ll_exit_app).performClick();
        // Cancelling the dialog must leave the stored token in place.
        click(ShadowDialog.getLatestDialog(), "取消");
        assertEquals("test-token", DbManager.getUserInfo().getUser_token());
        // Two seconds of main-looper time pass before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settings.findViewById(R.id.ll_exit_app).performClick();
        click(ShadowDialog.getLatestDialog(), "确定");
        waitUntil(settings::isFinishing);
        assertEquals(null, DbManager.getUserInfo().getUser_token());
        // The server now answers 11001 for the old token, so logout also ended the session on the
        // server.
        assertEquals(11001, call("my/info", "test-token"));
        MainActivity main = next(settings, MainActivity.class);
        // The relaunched home screen is opened on tab 0.
        assertEquals(0, main.getIntent().getIntExtra(MainActivity.KEY_FRAGMENT_INDEX, -1));
        main.findViewById(R.id.navigation_mine).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedTokenIsClearedAndLoginOpens() {
        // This token is not known to the server, so the Mine tab's first request is refused.
        DbManager.updateGuestToken("stale-token");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.navigation_mine).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started from a non-activity context, which Android only allows with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A refused token is cleared to "", while logout leaves it null.
        assertEquals("", DbManager.getUserInfo().getUser_token());
    }

    /** The seed user's Mine tab, loaded. */
    private static MainActivity mineTab() {
        signIn();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.navigation_mine).performClick();
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("测试用户"));
        return main;
    }

    /** The text of the badge over the view, "" when none shows. */
    private static String badge(Activity activity, int id) {
        // The badge is taken to be the last child of the view's parent, and reads as "" unless it
        // is VISIBLE.
        ViewGroup frame = (ViewGroup) activity.findViewById(id).getParent();
        TextView badge = (TextView) frame.getChildAt(frame.getChildCount() - 1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static void click(Dialog dialog, String action) {
        click(dialog.getWindow().getDecorView(), action);
        // Idling the main looper runs the work queued by the button before the caller checks
        // state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean click(View view, String text) {
        // The search is depth-first and stops at the first TextView whose text equals the label.
        // It returns that view's performClick result, or false when no view matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The code the server answers to a call made with the token. */
    private static int call(String path, String token, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // Fields come in name/value pairs; an odd count would index past the end of the array.
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        // The token goes in the tp-token-user header, the same header the server reads for the
        // app's own calls.
        Request request = new Request.Builder().url(server.baseUrl() + path).header("tp-token-user", token)
                .post(form.build()).build();
        // Try-with-resources closes the response, and its body, after the code has been read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject().get("code").getAsInt();
        }
    }
}
