/*
 * Tests the red packet flows against the test server: the mine page shortcut to the withdraw tab,
 * withdrawing an opened packet into small change, the small-change journal, invite and buy tasks,
 * and a detail that fails to load. Screen assertions are backed by the server's own packet status,
 * read through PrizeTest's call. A second tap on the same button first waits out the debounce.
 * mine and detail start the screens the tests share, and status reads one packet's status.
 */
package com.pelvizo.luckgo.redpackage;

import static com.pelvizo.luckgo.prize.PrizeTest.afterDebounce;
import static com.pelvizo.luckgo.prize.PrizeTest.call;
import static com.pelvizo.luckgo.prize.PrizeTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;
import com.pelvizo.luckgo.AppTest;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.main.MainActivity;
import com.pelvizo.luckgo.modules.money.ui.SmallMoneyListActivity;
import com.pelvizo.luckgo.modules.redpackage.ui.RedPackageDetailActivity;
import com.pelvizo.luckgo.modules.redpackage.ui.RedPackageTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Open a red packet, use it, the small-change journal. */
@Config(qualifiers = "w360dp-h3000dp")
public class RedPackageTest extends AppTest {

    @Test
    public void mineOpensTheToWithdrawTabWhoseButtonOpensThePacket() {
        MainActivity main = mine();
        main.findViewById(R.id.fl_red_package_wait_pay).performClick();
        RedPackageTabActivity tabs = next(main, RedPackageTabActivity.class);
        // The rows arrive asynchronously; the shortcut must have selected tab 1, which lists the
        // 5.00 packet.
        waitUntil(() -> screen(tabs).contains("5.00元红包一个"));
        assertEquals(1, ((TabLayout) tabs.findViewById(R.id.home_tab_layout)).getSelectedTabPosition());
        assertFalse(screen(tabs).contains("8.88元红包一个")); // opened already: not in this tab
        // The row is opened by tapping its state label that reads "提现", and the detail starts
        // asynchronously, hence the wait before next.
        find(tabs.getWindow().getDecorView(), R.id.tv_red_package_state, "提现").performClick();
        waitUntil(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        RedPackageDetailActivity detail = next(tabs, RedPackageDetailActivity.class);
        waitUntil(() -> screen(detail).contains("立即提现到零钱"));
        // Only viewing the detail leaves packet 1 at status "20" on the server.
        assertEquals("20", status("1"));
    }

    @Test
    public void withdrawingPaysIntoTheSmallChangeJournal() {
        signIn();
        RedPackageDetailActivity detail = detail("5"); // expired
        waitUntil(() -> screen(detail).contains("已过期"));
        // An expired packet shows its button disabled.
        assertFalse(detail.findViewById(R.id.btn_function_button).isEnabled());
        // Opens packet 1 on the server directly, so its detail comes up in the withdraw state.
        call("envelope/open", "id=1");
        RedPackageDetailActivity open = detail("1");
        waitUntil(() -> screen(open).contains("立即提现到零钱"));
        assertTrue(screen(open), screen(open).contains("LuckGo官方") && screen(open).contains("5.00"));
        View button = open.findViewById(R.id.btn_function_button);
        // The first tap withdraws, the button turns to viewing small change, and the server status
        // moves to "30".
        button.performClick();
        waitUntil(() -> screen(open).contains("查看零钱"));
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals("30", status("1"));
        afterDebounce();
        // The same button now opens the journal; without the debounce wait this tap would be
        // dropped.
        button.performClick();
        SmallMoneyListActivity money = next(open, SmallMoneyListActivity.class);
        waitUntil(() -> screen(money).contains("活动奖励"));
        // The new 5.00 withdrawal is listed above the older 2.00 entry.
        assertTrue(screen(money), screen(money).contains("红包提现\n") && screen(money).indexOf("+¥5.00") < screen(money).indexOf("+¥2.00"));
    }

    @Test
    public void inviteOpensTheShareSheetAndBuySavesTheTask() {
        signIn();
        RedPackageDetailActivity invite = detail("2");
        waitUntil(() -> screen(invite).contains("小刚"));
        assertTrue(screen(invite), screen(invite).contains("邀请3位好友助力即可领取红包") && screen(invite).contains("+¥1.50"));
        // For an invite task the button opens the share sheet.
        invite.findViewById(R.id.btn_function_button).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("微信好友"));

        RedPackageDetailActivity buy = detail("3");
        waitUntil(() -> screen(buy).contains("购买商品"));
        buy.findViewById(R.id.btn_function_button).performClick();
        Intent home = shadowOf(buy).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra(MainActivity.KEY_FRAGMENT_INDEX, -1));
        // The saved task id is the server's "13", not the packet id "3" that the detail was opened
        // with.
        assertEquals("13", SPUtils.getInstance().getString("sp_task_id"));
    }

    @Test
    public void theButtonWaitsForTheDetail() {
        signIn();
        RedPackageDetailActivity gone = detail("99");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().cancel(); // back closes the error, the screen stays
        // With no detail loaded, the button must start nothing.
        gone.findViewById(R.id.btn_function_button).performClick();
        assertNull(shadowOf(gone).getNextStartedActivity());
    }

    @Test
    public void mineOpensTheSmallChangeJournal() {
        MainActivity main = mine();
        main.findViewById(R.id.ll_small_money_layout).performClick();
        SmallMoneyListActivity money = next(main, SmallMoneyListActivity.class);
        waitUntil(() -> screen(money).contains("活动奖励"));
        String s = screen(money);
        // In the journal, withdrawal entries come before the activity rewards, and both amounts
        // are listed.
        assertTrue(s, s.indexOf("红包提现\n") < s.indexOf("活动奖励\n") && s.contains("+¥2.00") && s.contains("+¥3.00"));
    }

    /**
     * Signs in, opens the main activity on fragment index 3, and returns only once that page shows
     * its settings entry.
     */
    private static MainActivity mine() {
        signIn();
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.KEY_FRAGMENT_INDEX, 3));
        waitUntil(() -> screen(main).contains("设置"));
        return main;
    }

    /**
     * Does not wait; each caller waits for the text it needs.
     */
    private static RedPackageDetailActivity detail(String id) {
        return start(RedPackageDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), RedPackageDetailActivity.class)
                .putExtra(RedPackageDetailActivity.PARAMS_INTENT_EXTRA_RED_PACKAGE_ID, id));
    }

    private static String status(String id) {
        // Reads data.status of the packet as a string, which is why callers compare it with
        // strings such as "20".
        return call("envelope/detail", "id=" + id).getAsJsonObject("data").get("status").getAsString();
    }
}
