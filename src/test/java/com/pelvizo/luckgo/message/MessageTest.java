/*
 * Tests the message centre tab and the per-category message list against the server. They check
 * unread badges, clearing a category's count after it is read, links from messages to orders, and
 * loading older messages upward. A category row is found by its title among the RecyclerView's
 * attached children, and its badge is the first visible TextView next to its icon. Extra system
 * messages are created by paying for VIP through the APIs, so that the system category needs more
 * than one page.
 */
package com.pelvizo.luckgo.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvizo.luckgo.AppTest;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.db.DbManager;
import com.pelvizo.luckgo.modules.pay.api.PayApi;
import com.pelvizo.luckgo.modules.vip.api.VipApi;
import com.pelvizo.luckgo.modules.main.MainActivity;
import com.pelvizo.luckgo.modules.message.ui.MessageListActivity;
import com.pelvizo.luckgo.modules.order.ui.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** Message centre, one category. */
public class MessageTest extends AppTest {

    /**
     * The fragment index of 1 opens MainActivity on the message tab. The wait on a category title
     * ensures the list has loaded.
     */
    private MainActivity messageTab() {
        signIn();
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.KEY_FRAGMENT_INDEX, 1));
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("订单消息"));
        return main;
    }

    /** The category row with this title. */
    private static View row(Activity a, String title) {
        // Only children currently attached to the RecyclerView are searched, so the row must be on
        // screen. If it is not, the error lists the text that is shown.
        RecyclerView list = a.findViewById(R.id.rcv_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (texts(v).contains(title)) return v;
        }
        throw new AssertionError("no row " + title + " in " + texts(list));
    }

    /** The unread badge over a row's icon, or "" when none shows. */
    private static String badge(View row) {
        // The badge is looked for among the icon's siblings in its parent; a hidden badge reads as
        // "".
        ViewGroup frame = (ViewGroup) row.findViewById(R.id.iv_message_image).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            View v = frame.getChildAt(i);
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) return ((TextView) v).getText().toString();
        }
        return "";
    }

    @Test
    public void messageCentreShowsCategoriesWithUnreadCounts() {
        MainActivity main = messageTab();
        View system = row(main, "系统通知");
        assertTrue(texts(system), texts(system).contains("您有一个新人红包待领取"));
        // The server counts two unread system messages and one each for orders and lottery.
        assertEquals("2", badge(system));
        assertEquals("1", badge(row(main, "订单消息")));
        assertEquals("1", badge(row(main, "中奖消息")));
    }

    @Test
    public void readingACategoryOpensOrdersAndClearsItsUnreadCount() {
        MainActivity main = messageTab();
        row(main, "订单消息").findViewById(R.id.ll_message_item_layout).performClick();
        // Peeking leaves the intent in the queue for next, while keeping it for the result
        // delivered later.
        Intent opened = shadowOf(main).peekNextStartedActivity();
        MessageListActivity list = next(main, MessageListActivity.class);
        waitUntil(() -> texts(list.getWindow().getDecorView()).contains("多层收纳盒"));
        String screen = texts(list.getWindow().getDecorView());
        assertTrue(screen, screen.contains("订单消息") && screen.contains("赣南脐橙") && screen.contains("您的订单已发货"));
        // the order message opens that order
        RecyclerView rows = list.findViewById(R.id.rcv_recycler_view);
        View order = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // If more than one row matches, the last match is kept.
            if (texts(rows.getChildAt(i)).contains("多层收纳盒")) order = rows.getChildAt(i);
        }
        order.findViewById(R.id.ll_order_layout).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra(OrderDetailActivity.INTENT_EXTRA_ORDER_ID));
        // back in the centre, the list reloads: the order category has nothing unread now
        list.finish();
        // Delivering a cancelled result for the opened intent is the return that makes the centre
        // reload its categories.
        shadowOf(main).receiveResult(opened, Activity.RESULT_CANCELED, null);
        waitUntil(() -> badge(row(main, "订单消息")).isEmpty());
        // Only the category that was opened is cleared; the system count stays at 2.
        assertEquals("2", badge(row(main, "系统通知")));
    }

    @Test
    public void lotteryMessagesShowTheirAwardsAndOpenTheOrder() {
        MainActivity main = messageTab();
        row(main, "中奖消息").findViewById(R.id.ll_message_item_layout).performClick();
        MessageListActivity list = next(main, MessageListActivity.class);
        waitUntil(() -> texts(list.getWindow().getDecorView()).contains("一等奖 扫地机器人"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("烟台红富士苹果"));
        list.findViewById(R.id.tv_do_lottery).performClick();
        assertEquals("5", shadowOf(list).getNextStartedActivity().getStringExtra(OrderDetailActivity.INTENT_EXTRA_ORDER_ID));
    }

    @Test
    public void olderMessagesLoadUpwardAndAllAreReadAfterwards() {
        // The VIP messages are created before the tab loads, so the system badge counts them: 2 +
        // 2 = 4.
        vipMessages();
        MainActivity main = messageTab();
        assertEquals("4", badge(row(main, "系统通知")));
        RecyclerView rows = systemList().findViewById(R.id.rcv_recycler_view);
        // Five rows means the newest page of 4 plus one older message fetched upward.
        waitUntil(() -> rows.getAdapter().getItemCount() == 5);
        String screen = texts(rows);
        // oldest at the top, newest at the bottom
        assertTrue(screen, screen.indexOf("欢迎来到LuckGo") < screen.indexOf("会员开通立减")
                && screen.indexOf("新人红包") < screen.indexOf("会员续费成功"));
        // After the lists have been read, the server reports no unread messages in the first
        // category of its list.
        assertEquals("0", RetrofitFactory.getRetrofit().create(com.pelvizo.luckgo.modules.message.api.MessageApi.class)
                .getMessageList().blockingFirst().data.get(0).msg_new_number);
    }

    /** A short screen: the newest page fills it, so older messages wait for a scroll up. */
    @Test
    @Config(qualifiers = "h120dp")
    public void olderMessagesAreAskedForAgainAfterAFailedFetch() {
        vipMessages();
        RecyclerView rows = systemList().findViewById(R.id.rcv_recycler_view);
        // On a 120dp screen the first page of 4 fills the view, so the older message is not
        // fetched yet.
        waitUntil(() -> rows.getAdapter().getItemCount() == 4);
        // signed out meanwhile, the fetch of older messages is refused
        DbManager.clearUserInfo();
        rows.scrollToPosition(0);
        // The refused fetch starts the login screen through the application context.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // signed in again, binding the top rows asks once more
        signIn();
        // The return value is ignored; the call is made for the row binding it causes, which asks
        // for older messages again.
        rows(rows);
        waitUntil(() -> rows.getAdapter().getItemCount() == 5);
    }

    /** Opening and renewing VIP each send a system message: 5 in all, one page holds 4. */
    private static void vipMessages() {
        signIn();
        for (int i = 0; i < 2; i++) {
            // Empty payment parameters are enough for the server to create an order; the
            // pay-success call for that order is what sends the message.
            String order = RetrofitFactory.getRetrofit().create(VipApi.class).payForVipMember(new HashMap<>()).blockingFirst().data.order_id;
            RetrofitFactory.getRetrofit().create(PayApi.class).getPaySuccessLottery(order).blockingFirst();
        }
    }

    private static MessageListActivity systemList() {
        // Message type "1" selects the system category.
        return start(MessageListActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)
                .putExtra(MessageListActivity.PARAMS_INTENT_EXTRA_TITLE, "系统通知")
                .putExtra(MessageListActivity.PARAMS_INTENT_EXTRA_MESSAGE_TYPE, "1"));
    }
}
