/*
 * Checks, under Robolectric, the VIP tab of MainActivity against the backend reached through
 * RetrofitFactory. A test signs a user in by storing an id and token with DbManager, opens
 * MainActivity at fragment index 2 and reads the page text, including the end of its list. A
 * purchase clicks tv_vip_pay and waits for PayTool to hold a new order id. It then hands
 * WXPayEntryActivity a WeChat pay result built here and confirms the dialog that follows.
 * Membership and coupons are then read back through VipApi, and a stale token is checked to lead
 * to LoginActivity.
 */
package com.pelvizo.luckgo.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvizo.luckgo.AppTest;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.bean.user.UserLoginByPhone;
import com.pelvizo.luckgo.db.DbManager;
import com.pelvizo.luckgo.modules.main.MainActivity;
import com.pelvizo.luckgo.modules.pay.tools.PayTool;
import com.pelvizo.luckgo.modules.vip.api.VipApi;
import com.pelvizo.luckgo.modules.vip.bean.VipBean;
import com.pelvizo.luckgo.modules.vip.ui.VipBuyLogActivity;
import com.pelvizo.luckgo.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** VIP page, buy or renew VIP, purchase log. */
public class VipTest extends AppTest {

    /**
     * Stores user 2 with its token as the signed-in user; the member tests expect the backend to
     * treat this account as a member already, while the account signIn() stores starts as a
     * non-member.
     */
    private static void signInMember() {
        DbManager.updateUserInfo(new Gson().fromJson("{\"user_id\":2,\"user_token\":\"user2-token\"}",
                UserLoginByPhone.class));
    }

    /**
     * Starts MainActivity on fragment index 2 and waits until the page text holds 特权1, so callers
     * read the page after its data has loaded rather than an empty layout.
     */
    private static MainActivity vipTab() {
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.KEY_FRAGMENT_INDEX, 2));
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("特权1"));
        return main;
    }

    /** The texts of the page, then those of its end (the coupons lie below the fold). */
    private static String screen(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rcv_vip_recycler_view);
        String top = texts(main.getWindow().getDecorView());
        // Scrolling to the last item makes the RecyclerView bind the coupon rows below the fold;
        // idling the main looper lets the scroll and layout run before the texts are read.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the list is read here, since the first screen was already read from the whole
        // window; text read twice does not matter to the contains() checks callers make.
        String end = texts(list);
        // Scrolling back to the top restores the first screen, so later lookups and clicks see the
        // page as it opened.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return top + end;
    }

    private static VipBean member() {
        // Reads the signed-in user's VIP record straight from the API, blocking for the first
        // response, so assertions check what the server stored rather than what the page shows.
        return RetrofitFactory.getRetrofit().create(VipApi.class).getMineVIPInfo().blockingFirst().data;
    }

    /** What WeChat hands WXPayEntryActivity after a payment (the extras its SDK checks). */
    private static WXPayEntryActivity payResult(int errCode) {
        // The PayResp with the given errCode is written into a Bundle and sent as intent extras,
        // the form in which WXPayEntryActivity receives a result from WeChat.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // The token, content, SDK version and package extras, plus a checksum computed by the
        // SDK's own routine over the same content, version and package, let the SDK accept the
        // intent as a WeChat response.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 638058496).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 638058496, "com.tencent.mm"));
        return start(WXPayEntryActivity.class, intent);
    }

    @Test
    public void nonMemberSeesPriceRightsAndTheCouponsOnOffer() {
        signIn();
        MainActivity main = vipTab();
        String s = screen(main);
        // s joins the first screen and the end of the list, so the offer line, price and rights at
        // the top and the coupon section at the bottom are checked together.
        assertTrue(s, s.contains("开通会员，每单立减2元，再送60元优惠券") && s.contains("开通后一年内有效")
                && s.contains("99.00") && s.contains("立即开通") && s.contains("每单立减2元") && s.contains("特权4")
                && s.contains("优先发货") && s.contains("会员专属代金券"));
        // A non-member gets neither the purchase log link nor an expiry date.
        assertFalse(s, s.contains("购买记录") || s.contains("有效期至"));
    }

    @Test
    public void memberSeesExpiryAndOwnCoupons() {
        signInMember();
        MainActivity main = vipTab();
        String s = screen(main);
        // The (?s) flag lets .* cross line breaks in the joined text, and the pattern requires an
        // expiry written as four digits, a dot, two digits, a dot and two digits.
        assertTrue(s, s.contains("您已是会员，尊享会员特权") && s.contains("会员有效期至") && s.contains("立即续费")
                && s.contains("购买记录") && s.matches("(?s).*有效期至\\d{4}\\.\\d\\d\\.\\d\\d.*"));
        assertFalse(s, s.contains("立即开通") || s.contains("开通后一年内有效"));
        // the white 立即续费 stands on the header's colour
        TextView renew = main.findViewById(R.id.tv_vip_pay);
        // The renew label's grandparent carries the header background; the cast assumes that
        // background is a plain ColorDrawable.
        int header = ((ColorDrawable) ((View) renew.getParent().getParent()).getBackground()).getColor();
        // 4.5 is the WCAG AA contrast minimum for normal text, so the white label must stay
        // readable on the header colour.
        assertTrue(ColorUtils.calculateContrast(renew.getCurrentTextColor(), header) > 4.5);
    }

    @Test
    public void buyingVipStaysUnpaidUntilWeChatReportsPayment() {
        signIn();
        MainActivity main = vipTab();
        // Clearing the order id first means a non-null id afterwards shows that this click created
        // an order, not one left by an earlier test.
        PayTool.getInstance().setOrder_id(null);
        main.findViewById(R.id.tv_vip_pay).performClick();
        waitUntil(() -> PayTool.getInstance().getOrder_id() != null);
        // Creating the order alone must not make the user a member.
        assertEquals(0, member().user.is_member);
        // cancelled in WeChat: nothing is confirmed
        WXPayEntryActivity cancelled = payResult(-2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("用户取消支付"));
        // Confirming the dialog finishes WXPayEntryActivity, and membership stays unset.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(0, member().user.is_member);
        // paid: the server makes the user a member and the VIP page reloads
        WXPayEntryActivity paid = payResult(0);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("支付成功"));
        dialog.findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> screen(main).contains("会员有效期至"));
        assertTrue(paid.isFinishing());
        VipBean vip = member();
        // The new member's record shows membership and four coupons from the opening.
        assertEquals(1, vip.user.is_member);
        assertEquals(4, vip.coupon_list.size());
        assertTrue(screen(main).contains("立即续费"));
    }

    @Test
    public void purchaseLogListsOpeningsAndRenewals() {
        signInMember();
        MainActivity main = vipTab();
        // a member renews at the renewal price
        PayTool.getInstance().setOrder_id(null);
        main.findViewById(R.id.tv_vip_pay).performClick();
        waitUntil(() -> PayTool.getInstance().getOrder_id() != null);
        payResult(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The wait ends once the backend lists seven coupons for user 2, so the renewal is
        // recorded before the log is opened.
        waitUntil(() -> member().coupon_list.size() == 7);
        main.findViewById(R.id.tv_buy_log).performClick();
        VipBuyLogActivity log = next(main, VipBuyLogActivity.class);
        waitUntil(() -> texts(log.getWindow().getDecorView()).contains("开通会员"));
        String s = texts(log.getWindow().getDecorView());
        // The log shows both the renewal at 79.00 and the earlier opening at 99.00.
        assertTrue(s, s.contains("购买记录") && s.contains("会员续费") && s.contains("¥79.00") && s.contains("¥99.00"));
        // The renewal just paid must come before the opening in the text, so newer entries are
        // listed first.
        assertTrue(s, s.indexOf("会员续费") < s.indexOf("开通会员"));
    }

    @Test
    public void aRejectedTokenSendsTheUserToLogin() {
        // A token the backend rejects is stored for user 1, and the VIP tab is opened without
        // waiting for content that never loads.
        DbManager.updateUserInfo(new Gson().fromJson("{\"user_id\":1,\"user_token\":\"stale\"}", UserLoginByPhone.class));
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.KEY_FRAGMENT_INDEX, 2));
        // Waits for any started activity, then checks by class name that it is LoginActivity.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.pelvizo.luckgo.modules.login.LoginActivity", login.getComponent().getClassName());
        // The rejected token is removed from the stored user info.
        assertTrue(DbManager.getUserInfo().getUser_token().isEmpty());
        // The VIP offer is not shown to a user whose token was rejected.
        assertFalse(screen(main).contains("立即开通"));
    }
}
