/*
 * Checks checkout end to end: spec sheets on goods and group screens, the single-goods,
 * multi-goods and existing-order pay screens, address and coupon pickers, the WeChat result screen
 * and wallet-covered orders, comparing shown totals with the server's orders and stock. Screens
 * are chained by starting the next activity with the intent the previous one started and returning
 * results through receiveResult. PayTool's order id links the steps: @Before clears it, and
 * placeOrder waits for it and reads that order. Some tests swap RxJava schedulers for
 * TestSchedulers to step throttled taps or hold IO; @After resets them.
 */
package com.pelvizo.luckgo.order.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvizo.luckgo.AppTest;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.bean.user.UserLoginByPhone;
import com.pelvizo.luckgo.db.DbManager;
import com.pelvizo.luckgo.modules.address.api.AddressApi;
import com.pelvizo.luckgo.modules.address.ui.AddressListManagerActivity;
import com.pelvizo.luckgo.modules.goods.ui.GoodsDetailActivity;
import com.pelvizo.luckgo.modules.goods.ui.GoodsDetailActivity2;
import com.pelvizo.luckgo.modules.group.api.GroupApi;
import com.pelvizo.luckgo.modules.group.bean.GroupGoodsSpecBean;
import com.pelvizo.luckgo.modules.group.ui.GoodsGroupActivity;
import com.pelvizo.luckgo.modules.order.api.OrderApi;
import com.pelvizo.luckgo.modules.order.bean.OrderDetailBean;
import com.pelvizo.luckgo.modules.order.ui.MemberCouponListActivity;
import com.pelvizo.luckgo.modules.order.ui.OrderDetailActivity;
import com.pelvizo.luckgo.modules.order.ui.OrderPayActivity;
import com.pelvizo.luckgo.modules.order.ui.OrderPayForMultiGoodsActivity;
import com.pelvizo.luckgo.modules.order.ui.OrderPayForOrderDetailActivity;
import com.pelvizo.luckgo.modules.order.ui.OrderPayForSingleGoodsActivity;
import com.pelvizo.luckgo.modules.order.ui.OrderTabActivity;
import com.pelvizo.luckgo.modules.pay.tools.PayTool;
import com.pelvizo.luckgo.modules.pay.ui.OrderPaySuccessActivity;
import com.pelvizo.luckgo.modules.redpackage.api.RedPackageApi;
import com.pelvizo.luckgo.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Buy one item, group buy, coupon, pay result, pay again. */
@Config(qualifiers = "h2000dp")
public class CheckoutTest extends AppTest {

    @Before
    public void noOrderYet() {
        // The PayTool singleton's order id outlives a test; clearing it keeps placeOrder's wait
        // and the assertNull checks to this test's order.
        PayTool.getInstance().setOrder_id(null);
    }

    @After
    public void resetRx() {
        // Drops the scheduler handlers set by clock() or setIoSchedulerHandler so they do not leak
        // into later tests.
        RxJavaPlugins.reset();
    }

    // ---- buy one item ----

    @Test
    public void buyOneItemWithSpecsAddressAndCarriage() {
        signIn();
        // Five "+" taps take the count to 6, the spec's whole stock.
        OrderPayForSingleGoodsActivity pay = payScreen("8", 5, "麻辣", "500g"); // 6 x 69.90, stock 6
        assertTrue(texts(pay.findViewById(R.id.ll_goods_list_layout)).contains("口味: 麻辣  重量: 500g\n¥69.90\nx6"));
        // 6 x 69.90 = 419.40, less the 5.00 wallet, gives 414.40.
        assertEquals("¥414.40\n", texts(pay.findViewById(R.id.tv_total_price))); // 419.40 - 5.00 wallet
        // picking an address: a remote address costs 10 + 2 per further item
        pay.findViewById(R.id.ll_order_address_layout).performClick();
        Intent pick = shadowOf(pay).getNextStartedActivity();
        // The picker is started with the very intent the pay screen launched, so the result can be
        // matched back to it.
        AddressListManagerActivity list = start(AddressListManagerActivity.class, pick);
        waitUntil(() -> texts(list.getWindow().getDecorView()).contains("解放南路8号"));
        click(list.getWindow().getDecorView(), "李四");
        shadowOf(pay).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The picked address is remote: 10 for the first item plus 2 for each of the 5 further
        // items gives 20.
        waitUntil(() -> texts(pay.getWindow().getDecorView()).contains("偏远地区需另付运费20元"));
        // 414.40 + 20 = 434.40.
        assertEquals("¥434.40\n", texts(pay.findViewById(R.id.tv_total_price)));
        OrderDetailBean.OrderInfoBean order = placeOrder(pay);
        assertEquals("434.40", order.pay_money);
        assertEquals("20", order.carriage_fee);
        assertEquals("10", order.pay_status);
        // Buying all 6 leaves spec 804 with no stock.
        assertEquals("0", stock("8", "804"));
    }

    @Test
    public void oneSpecGoodsFromTheLotteryDetailIsPricedBySpec() {
        signIn();
        GoodsDetailActivity2 detail = start(GoodsDetailActivity2.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity2.class)
                .putExtra(GoodsDetailActivity2.PARAMS_INTENT_EXTRA_GOODS_ID, "2"));
        waitUntil(() -> rows(detail.findViewById(R.id.rv_recycler_view)).contains("海南香蕉"));
        detail.findViewById(R.id.ll_detail_bottom_buy).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.getWindow().getDecorView(), "5斤");
        // One "+" makes 2 items at the 5斤 spec price of 23.80.
        plus(sheet, 1);
        sheet.findViewById(R.id.btn_ok).performClick();
        OrderPayForSingleGoodsActivity pay = next(detail, OrderPayForSingleGoodsActivity.class);
        assertTrue(texts(pay.findViewById(R.id.ll_goods_list_layout)).contains("¥23.80\nx2"));
    }

    @Test
    public void carriageWithCentsIsShownAndAdded() {
        signIn();
        remoteDefaultAddress("青海省", "西宁市", "城中区", "西大街1号");
        // 69.90 - 5.00 wallet + 8.5 carriage = 73.40.
        OrderPayForSingleGoodsActivity pay = payScreen("8", 0, "麻辣", "500g"); // 69.90 - 5.00 wallet + 8.5
        waitUntil(() -> texts(pay.findViewById(R.id.tv_total_price)).equals("¥73.40\n"));
        // The carriage is shown with its fraction, as 8.5 rather than a rounded value.
        assertTrue(screen(pay).contains("偏远地区需另付运费8.5元"));
    }

    @Test
    public void specSheetWantsEverySpecAndStaysWithinStock() {
        signIn();
        GoodsDetailActivity detail = detail("1");
        Dialog sheet = sheet(detail);
        View root = sheet.getWindow().getDecorView();
        // With no spec chosen the sheet refuses and starts nothing.
        sheet.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        plus(sheet, 1);
        assertEquals("1", count(sheet));
        // sold-out combination 10斤/特级 is greyed out, from either side
        click(root, "特级");
        assertFalse(find(root, "10斤").isEnabled());
        assertTrue(find(root, "5斤").isEnabled());
        click(root, "一级");
        click(root, "10斤");
        assertFalse(find(root, "特级").isEnabled());
        click(root, "5斤");
        click(root, "特级"); // 35.90, stock 20
        // The 25 taps stop at the spec's stock of 20, and the price is 20 x 35.90 = 718.00.
        plus(sheet, 25);
        assertEquals("20", count(sheet));
        assertEquals("¥718.00", ((TextView) sheet.findViewById(R.id.tv_goods_price)).getText().toString());
        // Nothing has been started before OK is pressed.
        assertNull(shadowOf(detail).getNextStartedActivity());
        sheet.findViewById(R.id.btn_ok).performClick();
        OrderPayForSingleGoodsActivity pay = next(detail, OrderPayForSingleGoodsActivity.class);
        // Without a default address the pay screen refuses and no order is created.
        pay.findViewById(R.id.tv_pay_immediately).performClick();
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(PayTool.getInstance().getOrder_id());
    }

    // ---- group buy ----

    @Test
    public void groupBuyNeedsTheMinimumQuantity() {
        signIn();
        defaultAddress();
        GoodsGroupActivity group = group("3"); // at least 2 items, 4.00 off
        View screen = group.getWindow().getDecorView();
        Dialog sheet = groupSheet(group, "多层收纳盒");
        click(sheet.getWindow().getDecorView(), "小号");
        // The sold-out pair 灰色/小号 is greyed out once 小号 is picked.
        assertFalse(find(sheet.getWindow().getDecorView(), "灰色").isEnabled()); // 灰色/小号 sold out
        click(sheet.getWindow().getDecorView(), "大号");
        click(sheet.getWindow().getDecorView(), "灰色");
        sheet.findViewById(R.id.btn_ok).performClick();
        // One item is short of the group's minimum of 2, so buying is refused and nothing starts.
        waitUntil(() -> texts(screen).contains("再选1件即可拼团"));
        group.findViewById(R.id.ll_detail_bottom_buy).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(group).getNextStartedActivity());
        Dialog sheet2 = groupSheet(group, "厨房清洁湿巾");
        click(sheet2.getWindow().getDecorView(), "单包");
        sheet2.findViewById(R.id.btn_ok).performClick();
        // 19.90 + 9.90 - 4.00 group - 5.00 wallet
        waitUntil(() -> texts(screen).contains("已选2件，可以拼团了") && texts(screen).contains("¥20.80"));
        // The cart dialog lists each chosen goods with its specs.
        group.findViewById(R.id.tv_shop_group).performClick();
        View cart = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitUntil(() -> texts(cart).contains("颜色 灰色; 尺寸 大号") && texts(cart).contains("包装 单包; "));
        group.findViewById(R.id.ll_detail_bottom_buy).performClick();
        OrderPayForMultiGoodsActivity pay = next(group, OrderPayForMultiGoodsActivity.class);
        waitUntil(() -> texts(pay.findViewById(R.id.tv_total_price)).equals("¥20.80\n"));
        assertTrue(texts(pay.findViewById(R.id.ll_group_deduct_layout)).contains("-¥4.00"));
        OrderDetailBean.OrderInfoBean order = placeOrder(pay);
        // The order is placed as a group order with the 4.00 group deduction.
        assertEquals("20", order.orders_type);
        assertEquals("4.00", order.group_deduct);
        assertEquals("20.80", order.pay_money);
        // Stock of spec 404 of goods 4 reads 14 after the purchase.
        assertEquals("14", stock("4", "404"));
    }

    @Test
    public void groupOrderToARemoteDefaultAddressShowsItsCarriage() {
        signIn();
        remoteDefaultAddress("新疆维吾尔自治区", "乌鲁木齐市", "天山区", "解放南路8号");
        GoodsGroupActivity group = group("2"); // at least 3 items, 5.00 off
        Dialog sheet = groupSheet(group, "海南香蕉");
        click(sheet.getWindow().getDecorView(), "3斤");
        // Two "+" taps make 3 items, the group's minimum.
        plus(sheet, 2);
        sheet.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> texts(group.getWindow().getDecorView()).contains("可以拼团了"));
        group.findViewById(R.id.ll_detail_bottom_buy).performClick();
        OrderPayForMultiGoodsActivity pay = next(group, OrderPayForMultiGoodsActivity.class);
        // 3 x 15.80 - 5.00 group - 5.00 wallet + 10 remote + 2 x 2 further items
        waitUntil(() -> texts(pay.findViewById(R.id.tv_total_price)).equals("¥51.40\n"));
        OrderDetailBean.OrderInfoBean order = placeOrder(pay);
        // Carriage 14 is 10 for the first item and 2 for each of the 2 further items.
        assertEquals("14", order.carriage_fee);
        assertEquals("51.40", order.pay_money);
    }

    @Test
    public void groupGoodsWithoutSpecsAreOrderedWithSpecZero() {
        signIn();
        defaultAddress();
        GoodsGroupActivity group = group("7"); // at least 2 items, 3.00 off
        Dialog sheet = groupSheet(group, "手剥山核桃");
        assertEquals("¥39.90", ((TextView) sheet.findViewById(R.id.tv_goods_price)).getText().toString());
        // One "+" makes 2, the group's minimum.
        plus(sheet, 1);
        sheet.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> texts(group.getWindow().getDecorView()).contains("已选2件，可以拼团了"));
        group.findViewById(R.id.ll_detail_bottom_buy).performClick();
        placeOrder(next(group, OrderPayForMultiGoodsActivity.class));
        // Goods without specs are stocked under spec id "0".
        assertEquals("28", stock("9", "0"));
    }

    @Test
    public void cartRefusesMoreThanStock() {
        signIn();
        // Repeated sheet taps are throttled to one a second, so the clock is advanced between
        // rounds.
        TestScheduler clock = clock();
        GoodsGroupActivity group = group("3");
        for (int i = 0; i < 2; i++) {
            Dialog sheet = groupSheet(group, "超细纤维拖把");
            click(sheet.getWindow().getDecorView(), "加长款"); // stock 12
            // Each round asks for 7 items (1 + 6); the second would make 14 against a stock of 12
            // and is refused, leaving 7.
            plus(sheet, 6);
            sheet.findViewById(R.id.btn_ok).performClick();
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
        }
        assertEquals("超出库存数量，无法加入", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> texts(group.getWindow().getDecorView()).contains("已选7件"));
    }

    @Test
    public void anEndedGroupCannotBeBought() {
        // No sign-in is needed to see that an ended group disables both the buy and join buttons.
        GoodsGroupActivity group = group("6");
        assertTrue(texts(group.getWindow().getDecorView()).contains("活动已结束"));
        assertFalse(group.findViewById(R.id.ll_detail_bottom_buy).isEnabled());
        assertFalse(find(group.getWindow().getDecorView(), "加入拼团").isEnabled());
    }

    // ---- coupon ----

    @Test
    public void couponRepricesAndUsedOrExpiredOnesAreRefused() {
        TestScheduler clock = clock();
        // Writes user 2 and its token straight into the local user record in place of signIn().
        DbManager.updateUserInfo(new Gson().fromJson("{\"user_id\":2,\"user_token\":\"user2-token\"}", UserLoginByPhone.class));
        // Moves user 2's address 3 to a remote area through the API before defaultAddress() reads
        // it.
        RetrofitFactory.getRetrofit().create(AddressApi.class).onUpdateAddress("3", "{\"address_name\":\"王五\","
                + "\"address_phone\":\"13900139000\",\"address_province\":\"西藏自治区\",\"address_city\":\"拉萨市\",\"address_county\":\"城关区\",\"address_address\":\"北京中路1号\"}", 1).blockingFirst();
        defaultAddress();
        // 2 x 69.90 = 139.80, less 2.00 member discount, plus 12 carriage (10 + 2 for the second
        // item), gives 149.80.
        OrderPayForSingleGoodsActivity pay = payScreen("8", 1, "麻辣", "500g"); // 139.80 - 2.00 member + 12 carriage
        waitUntil(() -> texts(pay.findViewById(R.id.tv_total_price)).equals("¥149.80\n"));
        assertEquals("1", coupon(pay, 0).id);
        // The coupon in row 0 takes 20.00 off: 149.80 - 20.00 = 129.80.
        waitUntil(() -> texts(pay.findViewById(R.id.tv_total_price)).equals("¥129.80\n"));
        assertEquals("-¥20.00", ((TextView) pay.findViewById(R.id.tv_coupon_deduct_money)).getText().toString());
        OrderDetailBean.OrderInfoBean order = placeOrder(pay);
        assertEquals("20.00", order.coupon_deduct);
        assertEquals("129.80", order.pay_money);

        OrderPayForSingleGoodsActivity again = payScreen("8", 1, "麻辣", "500g");
        waitUntil(() -> texts(again.findViewById(R.id.tv_total_price)).equals("¥149.80\n"));
        // The same coupon is now used, so the list returns no coupon and the total is unchanged.
        assertNull(coupon(again, 0)); // now used
        assertEquals("该代金券已使用", ShadowToast.getTextOfLatestToast());
        // Lets the throttle pass the next tap on the coupon row.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertNull(coupon(again, 2));
        assertEquals("该代金券已过期", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> texts(again.findViewById(R.id.tv_total_price)).equals("¥149.80\n"));
    }

    // ---- pay result ----

    @Test
    public void paidResultConfirmsTheOrderAndClosesThePayScreen() {
        signIn();
        defaultAddress();
        OrderPayForSingleGoodsActivity pay = payScreen("6", 0, "3包装");
        // With no further spec, the goods line carries one spec pair and a trailing space.
        assertTrue(texts(pay.findViewById(R.id.ll_goods_list_layout)).contains("包装: 3包装  \n¥25.90\nx1"));
        String id = placeOrder(pay).id;
        // Result code 0 shows the success dialog; tapping it finishes both the result screen and
        // the pay screen.
        WXPayEntryActivity wx = payResult(0, "支付成功");
        waitUntil(wx::isFinishing);
        assertTrue(pay.isFinishing());
        OrderPaySuccessActivity done = next(wx, OrderPaySuccessActivity.class);
        assertTrue(texts(done.getWindow().getDecorView()).contains("支付成功！"));
        assertEquals("20", order(id).pay_status);
    }

    @Test
    public void failedOrCancelledPayLeavesTheOrderUnpaid() {
        signIn();
        defaultAddress();
        OrderPayForSingleGoodsActivity pay = payScreen("6", 0, "3包装");
        String id = placeOrder(pay).id;
        // Codes -1 and -2 each close the result screen, start nothing and leave the pay screen
        // open.
        for (Object[] result : new Object[][]{{-1, "支付出错"}, {-2, "用户取消支付"}}) {
            WXPayEntryActivity wx = payResult((Integer) result[0], (String) result[1]);
            assertTrue(wx.isFinishing());
            assertNull(shadowOf(wx).getNextStartedActivity());
        }
        assertFalse(pay.isFinishing());
        assertEquals("10", order(id).pay_status);
    }

    @Test
    public void orderTheWalletCoversIsPaidWithoutWeChat() {
        signIn();
        defaultAddress();
        RedPackageApi packets = RetrofitFactory.getRetrofit().create(RedPackageApi.class);
        packets.openRedPackage("1").blockingFirst();
        // The two red packets add 5.00 each to the wallet.
        packets.receiveRedPackage("11").blockingFirst(); // wallet 5.00 + 5.00
        OrderPayForSingleGoodsActivity pay = payScreen("6", 0, "单包");
        // The wallet covers the whole price, so 0.00 is left to pay.
        assertEquals("¥0.00\n", texts(pay.findViewById(R.id.tv_total_price)));
        pay.findViewById(R.id.tv_pay_immediately).performClick();
        // Paying then finishes the pay screen and opens the success screen without any WeChat
        // result.
        waitUntil(pay::isFinishing);
        next(pay, OrderPaySuccessActivity.class);
        assertEquals("20", order(PayTool.getInstance().getOrder_id()).pay_status);
    }

    // ---- pay again ----

    @Test
    public void unpaidOrderIsPaidAgainFromDetailAndList() {
        signIn();
        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra(OrderDetailActivity.INTENT_EXTRA_ORDER_ID, "1").putExtra(OrderDetailActivity.INTENT_EXTRA_ORDER_NEED_PAY, true));
        // The detail's pay bar shows the total without the ¥ sign.
        waitUntil(() -> texts(detail.findViewById(R.id.tv_total_price)).equals("31.60\n"));
        detail.findViewById(R.id.tv_pay_immediately).performClick();
        // Paying from the detail reuses the existing order id "1" instead of creating an order.
        waitUntil(() -> "1".equals(PayTool.getInstance().getOrder_id()));
        payResult(-2, "用户取消支付");
        assertEquals("10", order("1").pay_status);

        // Cleared so the next wait sees the id set by the list's tap, not the one left from the
        // detail.
        PayTool.getInstance().setOrder_id(null);
        OrderTabActivity tabs = start(OrderTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderTabActivity.class)
                .putExtra(OrderTabActivity.PARAMS_INTENT_EXTRA_INDEX, 1));
        waitUntil(() -> find(tabs.getWindow().getDecorView(), "立即支付") != null);
        click(tabs.getWindow().getDecorView(), "立即支付");
        waitUntil(() -> "1".equals(PayTool.getInstance().getOrder_id()));
        WXPayEntryActivity wx = payResult(0, "支付成功");
        waitUntil(wx::isFinishing);
        next(wx, OrderPaySuccessActivity.class);
        assertEquals("20", order("1").pay_status);
    }

    @Test
    public void unpaidOrderIsPaidFromItsPayScreen() {
        signIn();
        TestScheduler io = new TestScheduler();
        // Holds every IO task, so the order request has not completed when the coupon tip is
        // tapped.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        OrderPayForOrderDetailActivity pay = start(OrderPayForOrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderPayForOrderDetailActivity.class).putExtra(OrderPayForOrderDetailActivity.PARAS_INTENT_EXTRA_ORDER_ID, "1"));
        // Tapping the coupon tip before the order has come must not fail the test.
        pay.findViewById(R.id.tv_vip_coupon_tip).performClick(); // before the order has come
        // Runs the held IO work, delivering the order.
        io.triggerActions();
        waitUntil(() -> texts(pay.findViewById(R.id.tv_total_price)).equals("¥31.60\n"));
        // Restores the IO scheduler so the pay request runs without being held.
        RxJavaPlugins.setIoSchedulerHandler(null);
        pay.findViewById(R.id.tv_pay_immediately).performClick();
        waitUntil(() -> "1".equals(PayTool.getInstance().getOrder_id()));
    }

    // ---- helpers ----

    /** Time for the views that take one tap a second (RxView throttleFirst). */
    private static TestScheduler clock() {
        TestScheduler clock = new TestScheduler();
        // throttleFirst without a scheduler runs on the computation scheduler, so its one-second
        // window follows this clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        return clock;
    }

    private static GoodsDetailActivity detail(String goodsId) {
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra(GoodsDetailActivity.PARAMS_INTENT_EXTRA_GOODS_ID, goodsId));
        // Waits for a non-empty price, the sign that the goods has loaded.
        waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_total_price)).length() > 0);
        return detail;
    }

    private static Dialog sheet(GoodsDetailActivity detail) {
        detail.findViewById(R.id.ll_detail_bottom_buy).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Detail, spec sheet with the values and "+" pressed, then the pay screen it opens. */
    private static OrderPayForSingleGoodsActivity payScreen(String goodsId, int more, String... values) {
        GoodsDetailActivity detail = detail(goodsId);
        Dialog sheet = sheet(detail);
        // Spec values are tapped in the order given.
        for (String value : values) click(sheet.getWindow().getDecorView(), value);
        plus(sheet, more);
        sheet.findViewById(R.id.btn_ok).performClick();
        OrderPayForSingleGoodsActivity pay = next(detail, OrderPayForSingleGoodsActivity.class);
        // Waits until the total shows a price.
        waitUntil(() -> texts(pay.findViewById(R.id.tv_total_price)).contains("¥"));
        return pay;
    }

    private static GoodsGroupActivity group(String groupId) {
        GoodsGroupActivity group = start(GoodsGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsGroupActivity.class)
                .putExtra(GoodsGroupActivity.PARAMS_INTENT_EXTRA_GROUP_ID, groupId));
        // The join button appears once the group's goods have loaded.
        waitUntil(() -> find(group.getWindow().getDecorView(), "加入拼团") != null);
        return group;
    }

    private static Dialog groupSheet(GoodsGroupActivity group, String goods) {
        // The dialog shown before the tap is remembered, so the wait ends only on the new sheet.
        Dialog before = ShadowDialog.getLatestDialog();
        click(group.getWindow().getDecorView(), goods);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private static void plus(Dialog sheet, int times) {
        // Child 2 of the quantity view is the "+" button, child 1 the count that count() reads.
        for (int i = 0; i < times; i++) ((ViewGroup) sheet.findViewById(R.id.view_inc_dec)).getChildAt(2).performClick();
    }

    private static String count(Dialog sheet) {
        return ((TextView) ((ViewGroup) sheet.findViewById(R.id.view_inc_dec)).getChildAt(1)).getText().toString();
    }

    /** Opens the coupon list, taps the row and hands its result back; the coupon picked, if any. */
    private static com.pelvizo.luckgo.modules.order.bean.OrderPayResponseBean.CouponBean coupon(OrderPayActivity pay, int row) {
        // Waits for the list's three rows, taps the given row and hands its result back to the pay
        // screen; returns null when that coupon was refused.
        pay.findViewById(R.id.ll_pay_coupon_deduct_layout).performClick();
        Intent pick = shadowOf(pay).getNextStartedActivity();
        MemberCouponListActivity list = start(MemberCouponListActivity.class, pick);
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.rcy_recycle_view)).getChildCount() == 3);
        ((RecyclerView) list.findViewById(R.id.rcy_recycle_view)).getChildAt(row).performClick();
        // Tapping a row finishes the list.
        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        shadowOf(pay).receiveResult(pick, shadowOf(list).getResultCode(), result);
        return result.getParcelableExtra(MemberCouponListActivity.PARAMS_INTENT_DATA_RESULT);
    }

    /** Taps pay and waits for the order the server made. */
    private static OrderDetailBean.OrderInfoBean placeOrder(OrderPayActivity pay) {
        pay.findViewById(R.id.tv_pay_immediately).performClick();
        // Waits for PayTool to hold the id of the order just created, then reads that order from
        // the server.
        waitUntil(() -> PayTool.getInstance().getOrder_id() != null);
        return order(PayTool.getInstance().getOrder_id());
    }

    private static OrderDetailBean.OrderInfoBean order(String id) {
        return RetrofitFactory.getRetrofit().create(OrderApi.class).getOrderDetail(id).blockingFirst().data.order_info;
    }

    private static String stock(String goodsId, String specId) {
        // Scans the goods' spec list and returns the stock of the spec with that id, failing if
        // none has it.
        for (GroupGoodsSpecBean.AllBean spec : RetrofitFactory.getRetrofit().create(GroupApi.class)
                .getGoodsSpecList(goodsId).blockingFirst().data.all) {
            if (spec.id.equals(specId)) return spec.stock_count;
        }
        throw new AssertionError(specId);
    }

    /** The address list binds the default address into the local user record, as the app does. */
    private static void defaultAddress() {
        // Waits until the local user record holds a detail address, then closes the list.
        AddressListManagerActivity list = start(AddressListManagerActivity.class);
        waitUntil(() -> DbManager.getUserInfo().getMy_detail_address() != null);
        list.finish();
    }

    /** Moves the server's address 2 to a remote area and makes it the default, as above. */
    private static void remoteDefaultAddress(String province, String city, String county, String street) {
        // Rewrites address 2 on the server with the given area, then lets the address list store
        // it locally.
        RetrofitFactory.getRetrofit().create(AddressApi.class).onUpdateAddress("2", "{\"address_name\":\"李四\",\"address_phone\":\"13700137000\","
                + "\"address_province\":\"" + province + "\",\"address_city\":\"" + city + "\",\"address_county\":\"" + county
                + "\",\"address_address\":\"" + street + "\"}", 1).blockingFirst();
        defaultAddress();
    }

    /** WeChat hands a pay result to WXPayEntryActivity (with the extras it adds); taps the dialog. */
    private static WXPayEntryActivity payResult(int errCode, String shown) {
        // Packs the result code into the extras the entry screen reads, starts the screen, checks
        // the dialog text and taps its confirm button.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdk = 638058496;
        // The checksum extra is computed by the SDK's a.a.a from the same content, version and
        // package passed alongside it.
        WXPayEntryActivity wx = start(WXPayEntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtras(bundle).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(shown));
        dialog.findViewById(R.id.tv_sure).performClick();
        return wx;
    }

    /** Clicks the view showing the text, or its nearest clickable parent. */
    private static void click(View root, String text) {
        View view = find(root, text);
        assertTrue("no " + text, view != null);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        waitUntil(() -> true);
    }

    private static View find(View view, String text) {
        // Searches depth first, in child order, and returns the first view whose text equals the
        // string exactly; null when none does.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
