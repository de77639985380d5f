/*
 * Drives one purchase of goods 9 through the UI against the test server, from the goods page to
 * payment, and then checks the stored order. It signs in, lets the address list bind the default
 * address, opens the goods, confirms the spec sheet with nothing chosen, and pays. The paid order
 * is then read back through the app's own OrderApi, using the order id that the PayTool singleton
 * records. The server's fields must match what the pay screen showed.
 */
package com.pelvizo.luckgo.order.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvizo.luckgo.AppTest;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.db.DbManager;
import com.pelvizo.luckgo.modules.address.ui.AddressListManagerActivity;
import com.pelvizo.luckgo.modules.goods.ui.GoodsDetailActivity;
import com.pelvizo.luckgo.modules.order.api.OrderApi;
import com.pelvizo.luckgo.modules.order.bean.OrderDetailBean;
import com.pelvizo.luckgo.modules.order.ui.OrderPayForSingleGoodsActivity;
import com.pelvizo.luckgo.modules.pay.tools.PayTool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Buying one goods with neither specs nor a carriage template (goods 9: 39.90, stock on spec "0"). */
@Config(qualifiers = "h2000dp")
public class SpeclessGoodsTest extends AppTest {

    @Test
    public void goodsWithoutSpecsIsBoughtWithSpecZeroAndNoCarriage() {
        signIn();
        // PayTool is shared across tests, so the id is cleared first; otherwise a leftover id
        // would end the wait after the pay tap at once and the order check would read some other
        // order.
        PayTool.getInstance().setOrder_id(null);
        AddressListManagerActivity list = start(AddressListManagerActivity.class); // binds the default address
        // The pay screen needs a bound address, so the test holds here until the address list has
        // stored one on the user info.
        waitUntil(() -> DbManager.getUserInfo().getMy_detail_address() != null);
        list.finish();
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GoodsDetailActivity.class).putExtra(GoodsDetailActivity.PARAMS_INTENT_EXTRA_GOODS_ID, "9"));
        // The total fills in only once the goods detail has arrived, so tapping buy earlier would
        // act on an empty page.
        waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_total_price)).length() > 0);
        detail.findViewById(R.id.ll_detail_bottom_buy).performClick();
        // The buy tap opens the spec sheet as a dialog, and the latest dialog shown is taken to be
        // that sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("¥39.90", ((TextView) sheet.findViewById(R.id.tv_goods_price)).getText().toString());
        sheet.findViewById(R.id.btn_ok).performClick(); // nothing to choose
        OrderPayForSingleGoodsActivity pay = next(detail, OrderPayForSingleGoodsActivity.class);
        waitUntil(() -> texts(pay.findViewById(R.id.tv_total_price)).equals("¥34.90\n")); // 39.90 - 5.00 wallet
        assertTrue(texts(pay.findViewById(R.id.ll_goods_list_layout)).contains("手剥山核桃"));
        // This goods has no carriage template, so the fee field stays empty instead of showing
        // zero, and the remote-address tip stays hidden.
        assertEquals("", ((TextView) pay.findViewById(R.id.tv_carriage_fee)).getText().toString());
        assertEquals(View.GONE, pay.findViewById(R.id.tv_remote_address_tip).getVisibility());
        pay.findViewById(R.id.tv_pay_immediately).performClick();
        // The order id is set on PayTool only after paying, so its appearance marks the end of the
        // pay step.
        waitUntil(() -> PayTool.getInstance().getOrder_id() != null);
        // Blocks on the first emission of the app's Retrofit call, so the checks below see the
        // server's record rather than the screen.
        OrderDetailBean order = RetrofitFactory.getRetrofit().create(OrderApi.class)
                .getOrderDetail(PayTool.getInstance().getOrder_id()).blockingFirst().data;
        // The record must agree with the screen (34.90 paid, carriage "0"), and its one goods line
        // must be goods 9 on spec id "0", since no spec was chosen.
        assertEquals("10", order.order_info.pay_status);
        assertEquals("34.90", order.order_info.pay_money);
        assertEquals("0", order.order_info.carriage_fee);
        assertEquals("9", order.order_goods.get(0).goods_id);
        assertEquals("0", order.order_goods.get(0).goods_spec_id);
    }
}
