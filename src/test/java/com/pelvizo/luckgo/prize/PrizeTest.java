/*
 * Exercises the lottery and prize flows against the test server with Robolectric: drawing for an
 * order, the prize tabs reached from the mine page, claiming with a picked address, invite and buy
 * tasks, confirming receipt, recycled list rows, and buttons tapped before the detail loads. What
 * the screen shows is cross-checked against server state read directly through call, which sends
 * its own request with a fixed user token. Helpers find shown TextViews by text, pick an address
 * and hand it back as an activity result, and wait out the click debounce before a second tap on
 * the same button. find, afterDebounce and call are public static so the red packet tests can
 * reuse them.
 */
package com.pelvizo.luckgo.prize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvizo.luckgo.AppTest;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.bean.user.UserLoginByPhone;
import com.pelvizo.luckgo.db.DbManager;
import com.pelvizo.luckgo.modules.address.ui.AddressListManagerActivity;
import com.pelvizo.luckgo.modules.lottery.ui.LotteryDetailActivity;
import com.pelvizo.luckgo.modules.main.MainActivity;
import com.pelvizo.luckgo.modules.order.ui.OrderTabActivity;
import com.pelvizo.luckgo.modules.prize.ui.PrizeDetailActivity2;
import com.pelvizo.luckgo.modules.prize.ui.PrizeTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Draw, my prizes, claim a prize. */
@Config(qualifiers = "w360dp-h3000dp")
public class PrizeTest extends AppTest {

    /**
     * The server decides whether the draw wins, so the test reads the outcome back from the server
     * and checks whichever branch it took, then checks that a second draw for the same order is
     * refused.
     */
    @Test
    public void drawFromTheOrderListOnceAsTheServerDecides() throws Exception {
        signIn();
        OrderTabActivity orders = start(OrderTabActivity.class);
        ((TabLayout) orders.findViewById(R.id.home_tab_layout)).getTabAt(4).select(); // 已完成
        // The draw button is only in the list once the orders have loaded, so it is looked up
        // again after the wait rather than kept from before.
        waitUntil(() -> withText(orders, "立即抽奖") != null);
        withText(orders, "立即抽奖").performClick();
        LotteryDetailActivity lottery = next(orders, LotteryDetailActivity.class);
        waitUntil(() -> screen(lottery).contains("中奖名单"));
        String s = screen(lottery);
        assertTrue(s, s.contains("每日坚果") && s.contains("扫地机器人\n一等奖：豹子或同花顺")
                && s.contains("豹子\n三张牌点数相同") && s.contains("9\n10\nJ\n"));
        // winners' times are seconds
        assertFalse(s, s.contains("1970-"));

        // Tapping draws for the order; the result text only becomes visible once the server has
        // answered.
        lottery.findViewById(R.id.btn_lottery_do).performClick();
        TextView result = lottery.findViewById(R.id.tv_lottery_result);
        waitUntil(() -> result.getVisibility() == View.VISIBLE);
        // Asks the server about the same order, so the branch below follows the real outcome and
        // not a guess.
        JsonObject info = call("lottery/info", "order_id=4");
        View button = lottery.findViewById(R.id.btn_lottery_do);
        // With code 10000 the answer carries award_info, and the result text must be the level
        // name followed directly by the award name.
        if (info.get("code").getAsInt() == 10000) {
            JsonObject award = info.getAsJsonObject("data").getAsJsonObject("award_info");
            assertEquals("恭喜您，获得了" + award.get("award_level_name").getAsString() + award.get("award_name").getAsString(),
                    result.getText().toString());
            // prize_number is stored as a JSON string, so it is parsed a second time into an array
            // of cards, each of which is itself an array whose second element is the rank.
            JsonArray cards = new JsonParser().parse(info.getAsJsonObject("data").getAsJsonObject("lottery_award_log")
                    .get("prize_number").getAsString()).getAsJsonArray();
            for (int i = 0; i < 3; i++) {
                String n = cards.get(i).getAsJsonArray().get(1).getAsString();
                // Ranks 1, 11, 12 and 13 show as A, J, Q and K, and every other rank shows as its
                // number, so a card like [x, "12"] must read "Q" and [x, "10"] must read "10".
                String face = n.equals("1") ? "A" : n.equals("11") ? "J" : n.equals("12") ? "Q" : n.equals("13") ? "K" : n;
                // The i-th card from the server is checked against the i-th of the three card
                // views, so their order matters.
                int id = new int[]{R.id.iv_lottery_1, R.id.iv_lottery_2, R.id.iv_lottery_3}[i];
                assertEquals(face, ((TextView) lottery.findViewById(id)).getText().toString());
            }
            // After a win the same button leads on to the prize tabs, and without the debounce
            // wait this second tap would be swallowed.
            afterDebounce();
            button.performClick();
            next(lottery, PrizeTabActivity.class);
        } else {
            // With no award the result text says so, the button is hidden, and the cards are still
            // turned over instead of showing the placeholder.
            assertEquals("很遗憾，未中奖", result.getText().toString());
            assertFalse(button.isShown());
            assertFalse("？".equals(((TextView) lottery.findViewById(R.id.iv_lottery_1)).getText().toString()));
        }
        // the order's draw is recorded: drawing again is refused
        LotteryDetailActivity again = start(LotteryDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LotteryDetailActivity.class).putExtra(LotteryDetailActivity.PARAMS_INTETN_EXTRA_ORDER_ID, "4"));
        // Waiting for the rules text makes sure the reopened page has loaded before the tap, so
        // the refusal comes from the server's record.
        waitUntil(() -> screen(again).contains("中奖规则"));
        again.findViewById(R.id.btn_lottery_do).performClick();
        waitUntil(() -> "该订单已抽过奖".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal shows only as a toast; no result text is shown.
        assertEquals(View.GONE, again.findViewById(R.id.tv_lottery_result).getVisibility());
    }

    @Test
    public void mineOpensTheToClaimTabWhoseButtonStartsTheClaim() throws Exception {
        signIn();
        // Fragment index 3 opens the page with the prize shortcuts, and the wait holds until that
        // page has rendered.
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.KEY_FRAGMENT_INDEX, 3));
        waitUntil(() -> screen(main).contains("设置"));
        main.findViewById(R.id.fl_prize_wait_receive).performClick();
        PrizeTabActivity tabs = next(main, PrizeTabActivity.class);
        // Rows load asynchronously, so the test waits for a shown state label reading "待领取" before
        // looking at tabs or rows.
        waitUntil(() -> find(tabs.getWindow().getDecorView(), R.id.tv_prize_state, "待领取") != null);
        assertEquals(1, ((TabLayout) tabs.findViewById(R.id.home_tab_layout)).getSelectedTabPosition());
        String s = screen(tabs);
        // The tab lists only prizes in that state, so the first-prize robot shows while the vacuum
        // flask does not.
        assertTrue(s, s.contains("一等奖") && s.contains("扫地机器人") && !s.contains("保温杯"));
        find(tabs.getWindow().getDecorView(), R.id.tv_prize_state, "待领取").performClick();
        // The row tap starts the detail asynchronously, so the test waits for a started activity
        // before next takes it.
        waitUntil(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        PrizeDetailActivity2 detail = next(tabs, PrizeDetailActivity2.class);
        waitUntil(() -> screen(detail).contains("立即领取"));
        assertTrue(screen(detail).contains("扫地机器人"));
        // Opening the detail leaves the server state alone: the first unclaimed prize still has
        // send_status "20".
        assertEquals("20", call("lottery/my", "status=0").getAsJsonObject("data").getAsJsonArray("list").get(0)
                .getAsJsonObject().get("send_status").getAsString());
        // the 领取中 and 待发货 shortcuts open their own tabs
        for (int[] pair : new int[][]{{R.id.fl_prize_receiving, 2}, {R.id.fl_prize_received, 3}}) {
            // Each pair is a shortcut's view id and the tab index it must select, and both taps go
            // through the same main activity.
            main.findViewById(pair[0]).performClick();
            PrizeTabActivity other = next(main, PrizeTabActivity.class);
            assertEquals(pair[1], ((TabLayout) other.findViewById(R.id.home_tab_layout)).getSelectedTabPosition());
        }
    }

    /**
     * The extras use the literal keys the detail reads; the boolean one makes "5" an order id
     * rather than a prize id.
     */
    @Test
    public void prizeOfAnOrderIsClaimedWithThePickedAddress() throws Exception {
        signIn();
        // as the order list's 查看奖品 opens it: by order id
        PrizeDetailActivity2 detail = start(PrizeDetailActivity2.class, new Intent(RuntimeEnvironment.getApplication(),
                PrizeDetailActivity2.class).putExtra("param_intent_extra_prize_id", "5").putExtra("param_intent_extra_params_tyep", true));
        waitUntil(() -> screen(detail).contains("立即领取"));
        assertFalse(detail.findViewById(R.id.pb_helper_progress).isShown()); // only invite tasks have helpers
        detail.findViewById(R.id.btn_prize_receive).performClick();
        // Without an address the claim stops at once with a toast, which is why this assertion
        // does not wait.
        assertEquals("请先填写收货地址", ShadowToast.getTextOfLatestToast());
        // For this prize, picking an address also submits the claim, so the success dialog follows
        // without another tap.
        pickAddress(detail, "李四");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("奖品已领取成功"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Closing the dialog lets the screen refresh to the done state with the picked address.
        dialog.findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> screen(detail).contains("已完成"));
        assertTrue(screen(detail).contains("新疆维吾尔自治区乌鲁木齐市天山区解放南路8号"));
        // The server record of award log 1 must hold the picked name and send_status 21, so the
        // claim reached the server and did not just change the screen.
        JsonObject log = call("lottery/info", "award_log_id=1").getAsJsonObject("data");
        assertEquals("李四", log.getAsJsonObject("address").get("address_name").getAsString());
        assertEquals(21, log.getAsJsonObject("lottery_award_log").get("send_status").getAsInt());
        assertFalse(detail.findViewById(R.id.btn_prize_receive).isEnabled());
    }

    @Test
    public void inviteTaskNeedsAnAddressAndShippedPrizeIsConfirmed() throws Exception {
        signIn();
        PrizeDetailActivity2 invite = start(PrizeDetailActivity2.class, new Intent(RuntimeEnvironment.getApplication(),
                PrizeDetailActivity2.class).putExtra("param_intent_extra_prize_id", "2"));
        // With no order-id extra, "2" is read as a prize id; this prize is an invite task, which
        // lists its helpers.
        waitUntil(() -> screen(invite).contains("邀请好友助力"));
        assertTrue(screen(invite), screen(invite).contains("邀请3位好友助力即可领取奖品") && screen(invite).contains("小明"));
        View button = invite.findViewById(R.id.btn_prize_receive);
        button.performClick();
        assertEquals("请先填写收货地址", ShadowToast.getTextOfLatestToast());
        // For an invite task, picking an address only saves it, so the wait is on the server's
        // record gaining an address_name.
        pickAddress(invite, "张三");
        waitUntil(() -> call("lottery/info", "award_log_id=2").getAsJsonObject("data").getAsJsonObject("address")
                .has("address_name"));
        afterDebounce();
        button.performClick();
        // With the address set, the same button opens the share sheet, which the test recognises
        // by its WeChat-friend entry.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("微信好友"));

        PrizeDetailActivity2 shipped = start(PrizeDetailActivity2.class, new Intent(RuntimeEnvironment.getApplication(),
                PrizeDetailActivity2.class).putExtra("param_intent_extra_prize_id", "3"));
        // The confirm button shows before the server's answer arrives, so the test waits for both,
        // which makes the tap act on the loaded detail.
        waitUntil(() -> shipped.findViewById(R.id.btn_confirm_receive).isShown() && loaded(shipped));
        shipped.findViewById(R.id.btn_confirm_receive).performClick();
        // The button turning disabled marks the end of the confirm call; after that come the toast
        // and send_status 40 on the server.
        waitUntil(() -> !shipped.findViewById(R.id.btn_confirm_receive).isEnabled());
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        assertEquals(40, call("lottery/info", "award_log_id=3").getAsJsonObject("data")
                .getAsJsonObject("lottery_award_log").get("send_status").getAsInt());
    }

    @Test
    public void buyTaskIsLeftForTheNextOrder() {
        // Signs in as user 2 by writing the login info straight into DbManager, since this task
        // belongs to that user and not to the seed user.
        DbManager.updateUserInfo(new Gson().fromJson("{\"user_id\":2,\"user_token\":\"user2-token\"}", UserLoginByPhone.class));
        PrizeDetailActivity2 buy = start(PrizeDetailActivity2.class, new Intent(RuntimeEnvironment.getApplication(),
                PrizeDetailActivity2.class).putExtra("param_intent_extra_prize_id", "4"));
        waitUntil(() -> screen(buy).contains("购买商品"));
        pickAddress(buy, "王五");
        buy.findViewById(R.id.btn_prize_receive).performClick();
        // A buy task sends the user to the main activity and keeps the task id "4" under
        // sp_task_id in shared preferences.
        Intent home = shadowOf(buy).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("4", SPUtils.getInstance().getString("sp_task_id"));
    }

    @Test
    public void aRecycledRowShowsItsOwnState() {
        signIn();
        // Confirming receipt of log 3 on the server first puts a received row in the list, whose
        // look differs from the rows still to claim.
        call("lottery/confirm-receive", "award_log_id=3"); // 已收货: greyed, no end time
        PrizeTabActivity tabs = start(PrizeTabActivity.class);
        // The list lives in the first fragment of the tab activity, and its rows arrive
        // asynchronously, hence the wait for three items.
        RecyclerView list = tabs.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rcv_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        View row = recycled(list, 2, 0); // the received prize's row reused for the one to claim
        // The reused row must show its own valid-time block and black title, so nothing of the
        // received row's hidden, greyed state carries over.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_prize_valid_time).getVisibility());
        assertEquals(tabs.getResources().getColor(R.color.app_color_black), ((TextView) row.findViewById(R.id.tv_money_title)).getCurrentTextColor());
    }

    @Test
    public void buttonsWaitForTheDetail() {
        signIn();
        // Prize 99 has no detail, so loading fails with an error dialog, and no detail is ever set
        // on the screen.
        PrizeDetailActivity2 gone = start(PrizeDetailActivity2.class, new Intent(RuntimeEnvironment.getApplication(),
                PrizeDetailActivity2.class).putExtra("param_intent_extra_prize_id", "99"));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().cancel(); // back closes the error, the screen stays
        // With no detail loaded, neither button may start anything.
        gone.findViewById(R.id.btn_prize_receive).performClick();
        gone.findViewById(R.id.btn_confirm_receive).performClick();
        assertNull(shadowOf(gone).getNextStartedActivity());
    }

    @Test
    public void aFailedAddressSubmitCanBeRetried() {
        signIn();
        PrizeDetailActivity2 detail = start(PrizeDetailActivity2.class, new Intent(RuntimeEnvironment.getApplication(),
                PrizeDetailActivity2.class).putExtra("param_intent_extra_prize_id", "1"));
        waitUntil(() -> screen(detail).contains("立即领取"));
        // the address is deleted elsewhere while the list shows it
        pickAddress(detail, "李四", () -> call("user/delete-address", "address_id=2"));
        // The submit fails because the picked address was deleted on the server, and the server's
        // message shows as a toast.
        waitUntil(() -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The next pick taps the same address row, so the debounce has to pass first.
        afterDebounce();
        // A second pick on the same screen must succeed, which shows the failed submit left the
        // screen able to retry.
        pickAddress(detail, "张三");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("奖品已领取成功"));
    }

    private static void pickAddress(PrizeDetailActivity2 detail, String name) {
        // Runs nothing in the meantime.
        pickAddress(detail, name, () -> { });
    }

    /** Taps the address row, picks the named address in the list (meanwhile run once it shows) and hands the result back. */
    private static void pickAddress(PrizeDetailActivity2 detail, String name, Runnable meanwhile) {
        detail.findViewById(R.id.ll_address_layout).performClick();
        // Peeks, so the started request stays queued for next and can be handed back with the
        // result.
        Intent request = shadowOf(detail).peekNextStartedActivity();
        AddressListManagerActivity list = next(detail, AddressListManagerActivity.class);
        waitUntil(() -> withText(list, name) != null);
        // Runs once the named row shows and before it is tapped, so anything it changes on the
        // server happens while the list already displays the old data.
        meanwhile.run();
        // The tap goes to the item view that is a direct child of the RecyclerView, found by
        // climbing from the matching TextView.
        View row = withText(list, name);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        // Picking an address must finish the list; otherwise no result is set.
        assertTrue(list.isFinishing());
        // Robolectric does not pass results between activities by itself, so the list's result
        // code and intent are delivered to the detail for the original request.
        shadowOf(detail).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** The screen has the server's answer (the button shows before it comes). */
    private static boolean loaded(PrizeDetailActivity2 detail) {
        try {
            // The detail's private field mPrizeDetailBean is read by reflection, and a non-null
            // value means the server's answer has been applied.
            java.lang.reflect.Field f = PrizeDetailActivity2.class.getDeclaredField("mPrizeDetailBean");
            f.setAccessible(true);
            return f.get(detail) != null;
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test instead of reading as not loaded, which
            // would make a wait spin until it times out.
            throw new AssertionError(e);
        }
    }

    private static TextView withText(Activity a, String text) {
        // Id 0 lets any shown TextView match, whatever its id.
        return (TextView) find(a.getWindow().getDecorView(), 0, text);
    }

    /** The first shown view with the id (0: any TextView) whose text is the given one. */
    public static View find(View v, int id, String text) {
        // A view that is not shown prunes its whole subtree, so hidden tabs or rows never match.
        if (!v.isShown()) return null;
        // Each view is tested before its children, in child order, so the first match in that
        // depth-first order wins, even when a later view has the same text.
        if ((id == 0 || v.getId() == id) && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** CustomClickListener lets one click through a second (on the wall clock). */
    public static void afterDebounce() {
        // The debounce is measured on the wall clock, so this waits until more than 1000 ms of
        // real time have passed since the call.
        long t = System.currentTimeMillis();
        waitUntil(() -> System.currentTimeMillis() - t > 1000);
    }

    /** The server's answer to the seed user, read as the app would. */
    public static JsonObject call(String path, String query) {
        try {
            // The address is the base URL, the path, "?" and the query, so ("lottery/info",
            // "order_id=4") asks for lottery/info?order_id=4.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path + "?" + query).openConnection();
            // Sends the seed user's token itself, so the read goes around the app's own session
            // and client.
            c.setRequestProperty("tp-token-user", "test-token");
            try (InputStream in = c.getInputStream()) {
                // The whole body is read as UTF-8 and must be a JSON object; any other body makes
                // getAsJsonObject throw.
                return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            // I/O failures, which for HttpURLConnection include HTTP error statuses raised by
            // getInputStream, fail the test as an AssertionError.
            throw new AssertionError(e);
        }
    }
}
