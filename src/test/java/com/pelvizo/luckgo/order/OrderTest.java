/*
 * Checks the order screens against the signed-in user's seed orders: what each list tab and detail
 * screen shows, where each tap leads, and how cancel, confirm-receipt and complaint change the
 * order read back through ApiFactory.order(). Each test starts OrderTabActivity or
 * OrderDetailActivity through tabs() or detail(), waits for the adapters to fill, then taps
 * buttons on cards or detail rows and checks dialogs, toasts and the intents recorded as started.
 * list() finds a tab's RecyclerView by its fragment's category argument. text() turns a view into
 * its text, "-" or an "(off)" suffix, so a whole card or row compares as one string.
 */
package com.pelvizo.luckgo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvizo.luckgo.AppTest;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.ApiFactory;
import com.pelvizo.luckgo.modules.dispute.ui.DisputeDetailActivity;
import com.pelvizo.luckgo.modules.dispute.ui.OrderDisputeActivity;
import com.pelvizo.luckgo.modules.goods.ui.GoodsDetailActivity;
import com.pelvizo.luckgo.modules.group.ui.GoodsGroupActivity;
import com.pelvizo.luckgo.modules.lottery.ui.LotteryDetailActivity;
import com.pelvizo.luckgo.modules.order.bean.MineOrderListBean;
import com.pelvizo.luckgo.modules.order.bean.OrderDetailBean;
import com.pelvizo.luckgo.modules.order.ui.OrderDetailActivity;
import com.pelvizo.luckgo.modules.order.ui.OrderListAdapter;
import com.pelvizo.luckgo.modules.order.ui.OrderListFragment;
import com.pelvizo.luckgo.modules.order.ui.OrderTabActivity;
import com.pelvizo.luckgo.modules.prize.ui.PrizeDetailActivity2;
import com.pelvizo.luckgo.modules.shop.ui.ShopHomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Order list, detail, cancel, confirm receipt, logistics complaint (seed orders of user 1). */
@Config(qualifiers = "w360dp-h3000dp")
public class OrderTest extends AppTest {

    /** The tabs, each tab's orders, paging by page_from (4 a page) to the end. */
    @Test
    public void orderListShowsEachTabsOrdersAndPages() {
        signIn();
        OrderTabActivity tabs = tabs(0);
        TabLayout tabLayout = tabs.findViewById(R.id.home_tab_layout);
        StringBuilder titles = new StringBuilder();
        // append(' ') follows every title, so the expected string ends with a space.
        for (int i = 0; i < tabLayout.getTabCount(); i++) titles.append(tabLayout.getTabAt(i).getText()).append(' ');
        assertEquals("全部 待付款 待发货 待收货 已完成 售后 ", titles.toString());
        // Category 0 is the all-orders fragment; the single-status tabs use the category values
        // listed in types below.
        RecyclerView all = list(tabs, 0);
        // Pages hold 4 orders, so the counts go 4, then 8 after one pullUp, then 11 once the last
        // page brings the remaining 3.
        waitUntil(() -> count(all) == 4);
        pullUp(all);
        waitUntil(() -> count(all) == 8);
        pullUp(all);
        waitUntil(() -> count(all) == 11);
        // The ids follow the order the server returns, not numeric order; 8 and 7 come before 4.
        assertEquals("[1, 2, 3, 8, 7, 4, 5, 6, 9, 10, 11]", ids(all).toString());
        // each tab holds only its orders
        String[] states = {"待付款", "待发货", "待收货", "交易成功", "售后详情"};
        // types[i] is the category argument of the fragment on pager page i + 1, and counts[i] is
        // how many seed orders that tab holds.
        int[] types = {5, 10, 20, 40, 50}, counts = {1, 1, 1, 4, 2};
        ViewPager pager = tabs.findViewById(R.id.vp_view_pager);
        for (int i = 0; i < types.length; i++) {
            // Paging to the tab first lets the ViewPager create that fragment; list() throws an
            // AssertionError for a category no fragment has yet.
            pager.setCurrentItem(i + 1);
            RecyclerView list = list(tabs, types[i]);
            // Copied into a local so the lambda can capture it.
            int n = counts[i];
            waitUntil(() -> count(list) == n);
            // A state label must appear in the tab at its own index and in no other; for type 10
            // only states[1] may show. The message names the type and label that failed.
            for (String state : states) assertEquals(types[i] + " " + state, state.equals(states[i]), texts(list).contains(state));
        }
    }

    /** The buttons each order status shows, on the list card and in the detail, and where they lead. */
    @Test
    public void eachOrderStatusShowsItsButtons() {
        signIn();
        OrderTabActivity tabs = tabs(0);
        RecyclerView all = list(tabs, 0);
        waitUntil(() -> count(all) == 4);
        pullUp(all);
        waitUntil(() -> count(all) == 8);
        pullUp(all);
        waitUntil(() -> count(all) == 11);
        // Each string is "id state btn_function btn_pay_now" as text() builds it; "-" marks a
        // hidden button and "(off)" a disabled one. Only the first ten of the eleven loaded cards
        // are checked.
        String[] cards = {"1 待付款 取消订单 立即支付", "2 待发货 申请售后 -", "3 待收货 确认收货 申请售后",
                "8 商家拒绝退款 - 售后详情", "7 待买家退货 - 售后详情", "4 交易成功 立即抽奖 -", "5 交易成功 查看奖品 -",
                "6 交易成功 未中奖(off) -", "9 已取消 - -", "10 交易成功 查看奖品 -"};
        for (int i = 0; i < cards.length; i++) {
            View card = holder(all, i);
            assertEquals(cards[i], ids(all).get(i) + " " + text(card, R.id.tv_order_state) + " "
                    + text(card, R.id.btn_function) + " " + text(card, R.id.btn_pay_now));
        }
        // where the card buttons lead
        card(all, 3, R.id.btn_pay_now);
        // opened() consumes the next started intent, so each check reads the intent from the tap
        // just before it.
        assertEquals("2", opened(tabs, DisputeDetailActivity.class).getStringExtra(DisputeDetailActivity.INTENT_EXTRA_DISPUTE_ID));
        // Card 1 is order 2; its after-sale button opens the dispute form for that order id.
        card(all, 1, R.id.btn_function);
        assertEquals("2", opened(tabs, OrderDisputeActivity.class).getStringExtra(OrderDisputeActivity.PARAMS_INTENT_EXTRA_ORDER_ID));
        // Card 5 is order 4, whose lottery button passes the order id 4.
        card(all, 5, R.id.btn_function);
        assertEquals("4", opened(tabs, LotteryDetailActivity.class).getStringExtra(LotteryDetailActivity.PARAMS_INTETN_EXTRA_ORDER_ID));
        // Card 6 is order 5; the prize screen gets prize id 5 and the boolean type extra set to
        // true.
        card(all, 6, R.id.btn_function);
        Intent prize = opened(tabs, PrizeDetailActivity2.class);
        assertEquals("5", prize.getStringExtra(PrizeDetailActivity2.PARAM_INTENT_EXTRA_PRIZE_ID));
        assertTrue(prize.getBooleanExtra(PrizeDetailActivity2.PARAM_INTENT_EXTRA_PARAMS_TYEP, false));

        // the detail: status, buttons and the status strip
        String[] details = {"1 待付款 取消订单 - strip", "2 待发货 申请售后 - strip", "3 待收货 确认收货 申请售后 strip",
                "7 待买家退货 售后详情 - -", "4 交易成功 立即抽奖 - strip", "6 交易成功 未中奖 - strip", "9 已取消 - - -"};
        for (String expected : details) {
            // The order id is the text before the first space, e.g. "7" from "7 待买家退货 ...".
            String id = expected.substring(0, expected.indexOf(' '));
            OrderDetailActivity detail = detail(id, false);
            // row() returns null until the status row is bound, so this waits for the loaded
            // detail.
            waitUntil(() -> row(detail, 0) != null);
            View row = row(detail, 0);
            assertEquals(expected, id + " " + text(row, R.id.tv_order_state) + " " + text(row, R.id.btn_function) + " "
                    + text(row, R.id.btn_function_2) + " " + (row.findViewById(R.id.ll_order_status_layout).getVisibility() == View.VISIBLE ? "strip" : "-"));
            // Order 7's detail button leads to dispute 1, while the card of order 8 led to dispute
            // 2.
            if (id.equals("7")) {
                row.findViewById(R.id.btn_function).performClick();
                assertEquals("1", opened(detail, DisputeDetailActivity.class).getStringExtra(DisputeDetailActivity.INTENT_EXTRA_DISPUTE_ID));
            }
        }
    }

    /** The detail opened from the list card: supplier, status, goods, payment, order info, logistics; its links. */
    @Test
    public void orderDetailShowsTheOrderAndOpensItsLinks() {
        signIn();
        // Index 3 is the to-receive tab, category 20, which holds only order 3.
        OrderTabActivity tabs = tabs(3);
        RecyclerView list = list(tabs, 20);
        waitUntil(() -> count(list) == 1);
        goods(holder(list, 0)).performClick();
        OrderDetailActivity detail = next(tabs, OrderDetailActivity.class);
        // The extra's default here is true, so assertFalse proves the list card passed false.
        assertFalse(detail.getIntent().getBooleanExtra(OrderDetailActivity.INTENT_EXTRA_ORDER_NEED_PAY, true));
        // Row 3 carries the logistics; the screen text is read only once it is bound.
        waitUntil(() -> row(detail, 3) != null);
        String screen = texts(detail.getWindow().getDecorView());
        // The totals are 35.70 for the goods, 4.00 deducted and 31.70 to pay, since 35.70 - 4.00 =
        // 31.70.
        for (String s : new String[]{"张三  13800138000", "家居好物", "待收货", "多层收纳盒", "颜色 白色 尺寸 小号", "x2", "厨房清洁湿巾",
                "¥35.70", "¥4.00", "¥31.70", "LG", "顺丰速运", "SF1234567890", "快件已到达杭州西湖营业点", "快件已从广州发出", "商家已发货"}) {
            assertTrue(s + " in " + screen, screen.contains(s));
        }
        // The pay bar is hidden for this order, which has no pay step left.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_order_pay_layout).getVisibility());
        View supply = row(detail, 0);
        // The supplier header opens the shop home with supply id 2 and its title.
        supply.findViewById(R.id.rl_supply_info_layout).performClick();
        Intent shop = opened(detail, ShopHomeActivity.class);
        assertEquals("2", shop.getStringExtra(ShopHomeActivity.INTENT_EXTRA_SHOP_SUPPLY_ID));
        assertEquals("家居好物", shop.getStringExtra(ShopHomeActivity.INTENT_EXTRA_SHOP_SUPPLY_TITLE));
        // The goods of this multi-goods order lead to the group screen for group 3 rather than to
        // one goods.
        goods(supply).performClick();
        assertEquals("3", opened(detail, GoodsGroupActivity.class).getStringExtra(GoodsGroupActivity.PARAMS_INTENT_EXTRA_GROUP_ID));
        supply.findViewById(R.id.btn_function_2).performClick();
        assertEquals("3", opened(detail, OrderDisputeActivity.class).getStringExtra(OrderDisputeActivity.PARAMS_INTENT_EXTRA_ORDER_ID));
        // a single-goods order leads to its goods
        OrderDetailActivity single = detail("4", false);
        waitUntil(() -> row(single, 0) != null);
        goods(row(single, 0)).performClick();
        assertEquals("7", opened(single, GoodsDetailActivity.class).getStringExtra(GoodsDetailActivity.PARAMS_INTENT_EXTRA_GOODS_ID));
    }

    /** Cancel from the list: confirm dialog, goods/cancel-order, the list reloads from its first page and shows it. */
    @Test
    public void cancelFromTheListCancelsOnTheServerAndTheListShowsIt() {
        signIn();
        OrderTabActivity tabs = tabs(0);
        RecyclerView all = list(tabs, 0);
        waitUntil(() -> count(all) == 4);
        pullUp(all);
        waitUntil(() -> count(all) == 8);
        // Card 0 is the unpaid order 1, whose btn_function is cancel.
        card(all, 0, R.id.btn_function);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否取消订单？", text(dialog.findViewById(R.id.tv_content)));
        // Dismissing the dialog sends nothing; pay_status stays "10".
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertEquals("10", order("1").pay_status);
        card(all, 0, R.id.btn_function);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Waits for the reloaded list to show order 1 as cancelled at position 0.
        waitUntil(() -> "已取消".equals(text(holder(all, 0), R.id.tv_order_state)));
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("30", order("1").pay_status);
        // The reload keeps only the first page, so the 8 loaded orders drop to 4 and order 1 keeps
        // its place.
        assertEquals("[1, 2, 3, 8]", ids(all).toString());
    }

    /** Cancel from the detail (opened to pay): the row and the pay bar change, and the list reloads on return. */
    @Test
    public void cancelFromTheDetail() {
        signIn();
        // Index 1 is the to-pay tab, category 5, holding only order 1.
        OrderTabActivity tabs = tabs(1);
        RecyclerView list = list(tabs, 5);
        waitUntil(() -> count(list) == 1);
        goods(holder(list, 0)).performClick();
        OrderDetailActivity detail = next(tabs, OrderDetailActivity.class);
        waitUntil(() -> row(detail, 0) != null);
        // The unpaid order shows the pay bar with its 31.60 total.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_order_pay_layout).getVisibility());
        assertEquals("31.60", text(detail.findViewById(R.id.tv_total_price)));
        View row = row(detail, 0);
        row.findViewById(R.id.btn_function).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> "已取消".equals(text(row, R.id.tv_order_state)));
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        // After cancelling, both the function button and the status strip are hidden.
        assertEquals("- -", text(row, R.id.btn_function) + " " + (row.findViewById(R.id.ll_order_status_layout).getVisibility() == View.VISIBLE ? "strip" : "-"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_order_pay_layout).getVisibility());
        assertEquals("30", order("1").pay_status);
        // back on the list, the to-pay tab reloads without it
        detail.finish();
        shadowOf(tabs).receiveResult(shadowOf(tabs).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        waitUntil(() -> count(list) == 0);
        // The empty-state text sits two levels above the RecyclerView, beside its refresh layout.
        assertEquals("暂无数据", text(((View) list.getParent().getParent()).findViewById(R.id.tv_empty_no_data)));
    }

    /** A second screen of the same order cancels after the first did: the server's refusal shows, the row stays. */
    @Test
    public void refusedCancelLeavesTheDetailAsItWas() {
        signIn();
        // The detail opens with the pay flag set, so the pay bar is part of the state that must
        // survive the refusal.
        OrderDetailActivity stale = detail("1", true);
        waitUntil(() -> row(stale, 0) != null);
        // Cancels order 1 directly on the server, leaving this screen out of date.
        ApiFactory.order().cancelOrder("1").blockingFirst();
        row(stale, 0).findViewById(R.id.btn_function).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The server refuses the second cancel and its message is shown as a toast.
        waitUntil(() -> "订单当前状态不能取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("待付款 取消订单", text(row(stale, 0), R.id.tv_order_state) + " " + text(row(stale, 0), R.id.btn_function));
        assertEquals(View.VISIBLE, stale.findViewById(R.id.ll_order_pay_layout).getVisibility());
    }

    /** Confirm receipt from the list: confirm dialog, goods/confirm-receive, the order leaves the to-receive tab and is done. */
    @Test
    public void confirmReceiptFromTheList() {
        signIn();
        // The to-receive tab holds only order 3, so the list empties once it is confirmed.
        OrderTabActivity tabs = tabs(3);
        RecyclerView list = list(tabs, 20);
        waitUntil(() -> count(list) == 1);
        card(list, 0, R.id.btn_function);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否确认收货？", text(dialog.findViewById(R.id.tv_content)));
        dialog.findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> count(list) == 0);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        OrderDetailBean.OrderInfoBean order = order("3");
        // Confirming sets orders_status to 20 and send_status to 30.
        assertEquals("20 30", order.orders_status + " " + order.send_status);
    }

    /** Confirm receipt from the detail: it reloads and shows the order done, with the lottery button. */
    @Test
    public void confirmReceiptFromTheDetail() {
        signIn();
        OrderDetailActivity detail = detail("3", false);
        waitUntil(() -> row(detail, 0) != null);
        row(detail, 0).findViewById(R.id.btn_function).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The detail reloads; row 0 then shows the finished order, with btn_function_2 hidden.
        waitUntil(() -> "交易成功".equals(text(row(detail, 0), R.id.tv_order_state)));
        assertEquals("立即抽奖 -", text(row(detail, 0), R.id.btn_function) + " " + text(row(detail, 0), R.id.btn_function_2));
        assertEquals("20", order("3").orders_status);
    }

    /** The complaint dialog filters the input (letters, digits, CJK, _), sends it, and shows it again next time. */
    @Test
    public void logisticsComplaint() {
        signIn();
        OrderDetailActivity detail = detail("3", false);
        EditText input = complaintDialog(detail);
        // Order 3 has no complaint yet, so the input starts empty.
        assertEquals("", input.getText().toString());
        // Each string is rejected whole, so the field stays empty even though "太慢了!" has allowed
        // characters besides "!"; the space and "." are refused likewise.
        for (String bad : new String[]{"太慢了!", "太 慢", "slow."}) {
            input.getText().append(bad);
            assertEquals(bad, "", input.getText().toString());
        }
        assertEquals("只能输入汉字,英文，数字", ShadowToast.getTextOfLatestToast());
        // Underscore, digits, Latin letters and CJK all pass the filter.
        input.getText().append("快递太慢_3天ok");
        assertEquals("快递太慢_3天ok", input.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> "物流投诉成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("快递太慢_3天ok", ApiFactory.order().getExpressComplainInfo("3").blockingFirst().data.content);
        // A fresh detail screen fills the dialog with the complaint stored on the server.
        assertEquals("快递太慢_3天ok", complaintDialog(detail("3", false)).getText().toString());
    }

    /**
     * Taps row 3's complaint link and returns the dialog's input. The dialog shown before the tap
     * is remembered, so the wait ends only on a new dialog that is showing; otherwise a second
     * call could return the previous dialog.
     */
    private static EditText complaintDialog(OrderDetailActivity detail) {
        waitUntil(() -> row(detail, 3) != null);
        Dialog before = ShadowDialog.getLatestDialog();
        row(detail, 3).findViewById(R.id.tv_complaint_text).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().findViewById(R.id.et_content);
    }

    private static OrderDetailBean.OrderInfoBean order(String id) {
        // Reads the order back from the server, blocking, so tests see the server's state rather
        // than the screen's.
        return ApiFactory.order().getOrderDetail(id).blockingFirst().data.order_info;
    }

    // ---- helpers ----

    private static OrderTabActivity tabs(int index) {
        // The index extra selects the tab the activity opens on.
        return start(OrderTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderTabActivity.class)
                .putExtra(OrderTabActivity.PARAMS_INTENT_EXTRA_INDEX, index));
    }

    private static OrderDetailActivity detail(String id, boolean pay) {
        // The pay flag chooses whether the detail opens as a screen to pay from.
        return start(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra(OrderDetailActivity.INTENT_EXTRA_ORDER_ID, id).putExtra(OrderDetailActivity.INTENT_EXTRA_ORDER_NEED_PAY, pay));
    }

    /**
     * Scans the activity's fragments for the OrderListFragment whose category argument matches and
     * returns its list.
     */
    private static RecyclerView list(OrderTabActivity tabs, int type) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && f.getArguments().getInt(OrderListFragment.PARAM_ORDER_CATEGORY) == type) {
                return f.getView().findViewById(R.id.rcv_recycler_view);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // Reads ids from the adapter's data, so positions not laid out are included.
        for (MineOrderListBean o : ((OrderListAdapter) list.getAdapter()).getData()) ids.add(o.id);
        return ids;
    }

    private static void card(RecyclerView list, int position, int button) {
        holder(list, position).findViewById(button).performClick();
    }

    /** The bound view at the position, scrolled into view first. */
    private static View holder(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for positions not bound, so the list
        // scrolls there and the main looper runs 100 ms of pending work to lay it out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View goods(View card) {
        return card.findViewById(R.id.ll_item_layout);
    }

    private static View row(OrderDetailActivity detail, int position) {
        // Null while the detail's adapter has not bound that position, which the waitUntil lambdas
        // poll on.
        RecyclerView.ViewHolder holder = ((RecyclerView) detail.findViewById(R.id.rv_recycler_view)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** A shown view's text, "-" when hidden, "(off)" when disabled. */
    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private static String text(View view) {
        // Any state other than VISIBLE, GONE or INVISIBLE, gives "-"; a disabled view gets
        // "(off)", e.g. "未中奖(off)".
        if (view.getVisibility() != View.VISIBLE) return "-";
        return ((TextView) view).getText() + (view.isEnabled() ? "" : "(off)");
    }

    /** Drags the list's refresh layout up from its bottom: load more. */
    public static void pullUp(RecyclerView list) {
        // The touches go to the list's parent, the refresh layout, not to the list.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // Starts 10 px above the bottom at mid width; with a layout 1000 px high the down lands at
        // y 990 and the move and up at y 590, 400 px higher.
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10;
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            // All three events share one timestamp.
            MotionEvent event = MotionEvent.obtain(t, t, e[0], x, y - e[1], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The screen the activity (or utilcode, from the app) started last, of the given type. */
    private static Intent opened(Activity from, Class<?> type) {
        // Looks at the activity's started intents first, then the application's, for screens
        // started through the application; either way the intent is consumed.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
