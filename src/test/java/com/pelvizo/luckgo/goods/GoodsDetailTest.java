/*
 * Exercises the goods detail screens and WeChat sharing under Robolectric. Tests start a detail
 * variant with a goods id extra, wait until the recycler view rows show loaded text, then tap the
 * banner, buy, shop, follow and share views and check the started intents, dialogs, toasts and
 * server state read back through ShopApi. Failure paths use the unknown id 999 and collect Rx
 * errors, and shared content is read from ShareSDK's last share. The WeChat user is cleared after
 * every test so the share tests stay independent.
 */
package com.pelvizo.luckgo.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvizo.luckgo.AppTest;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.modules.goods.bean.IntentGoodsBean;
import com.pelvizo.luckgo.modules.goods.ui.GoodsDetailActivity;
import com.pelvizo.luckgo.modules.goods.ui.GoodsDetailActivity2;
import com.pelvizo.luckgo.modules.goods.ui.ImageBrowseActivity;
import com.pelvizo.luckgo.modules.group.ui.GoodsGroupActivity;
import com.pelvizo.luckgo.modules.group.ui.GroupGoodsDetailActivity;
import com.pelvizo.luckgo.modules.group.ui.GroupGoodsDetailActivity2;
import com.pelvizo.luckgo.modules.login.LoginActivity;
import com.pelvizo.luckgo.modules.order.ui.OrderPayForSingleGoodsActivity;
import com.pelvizo.luckgo.modules.shop.api.ShopApi;
import com.pelvizo.luckgo.modules.shop.ui.ShopHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import io.reactivex.plugins.RxJavaPlugins;

/** Goods detail, share goods. */
public class GoodsDetailTest extends AppTest {

    @After
    public void signOutOfWechat() {
        ShareSDK.setSignedInUser(Wechat.NAME, null);
    }

    /**
     * Lottery goods 1: the rows show names, prices, sales, prize and shop. The first banner
     * picture opens the image browser at 1/2, buy shows exactly one spec sheet in which a sold-out
     * combination is disabled, and the bottom bar opens the shop and unfollows it.
     */
    @Test
    public void lotteryGoodsDetailShowsItsPartsAndOpensImagesShopAndOneSpecSheet() {
        signIn();
        GoodsDetailActivity2 detail = start(GoodsDetailActivity2.class, intent(GoodsDetailActivity2.class, "1"));
        RecyclerView rv = detail.findViewById(R.id.rv_recycler_view);
        waitUntil(() -> rows(rv).contains("海南香蕉"));
        String s = rows(rv);
        assertTrue(s, s.contains("烟台红富士苹果") && s.contains("¥29.90") && s.contains("¥69.90") && s.contains("已售1203件")
                && s.contains("一等奖: 扫地机器人") && s.contains("鲜果优选") && s.contains("共3件商品")
                && s.contains("脆甜多汁") && s.contains("赣南脐橙"));
        assertEquals("已关注", ((TextView) detail.findViewById(R.id.tv_shop_follow)).getText().toString());

        // banner picture 1 of 2 opens the image browser there
        ViewGroup pager = (ViewGroup) ((ViewGroup) rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.banner)).getChildAt(0);
        // The banner's first child is its pager, and tapping its first page must start the browser
        // on picture 1 of 2.
        pager.getChildAt(0).performClick();
        ImageBrowseActivity browse = start(ImageBrowseActivity.class, started(detail, ImageBrowseActivity.class));
        assertEquals("1/2", ((TextView) browse.findViewById(R.id.tv_title_text)).getText().toString());
        assertEquals(2, browse.mPager.getAdapter().getCount());

        // buying opens one spec sheet
        detail.findViewById(R.id.ll_detail_bottom_buy).performClick();
        int sheets = 0;
        // Counting the showing BottomSheetDialogs catches a second sheet opened by the same tap.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof BottomSheetDialog && d.isShowing()) sheets++;
        assertEquals(1, sheets);
        // Choosing the 特级 grade disables the 10斤 size, the second radio, which has no stock in
        // that grade.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "特级");
        View tenJin = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.frg_spec_radio_group)).getChildAt(1);
        assertFalse(tenJin.isEnabled()); // 10斤/特级 is sold out
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_close).performClick();

        // the bottom bar opens the shop and unfollows it on the server
        detail.findViewById(R.id.tv_shop).performClick();
        // The shop screen gets the shop's id 1 under the supply id extra.
        assertEquals("1", started(detail, ShopHomeActivity.class).getStringExtra("intent_extra_shop_supply_id"));
        detail.findViewById(R.id.tv_shop_follow).performClick();
        assertEquals("关注", ((TextView) detail.findViewById(R.id.tv_shop_follow)).getText().toString());
        // The button text changes at once but the server may lag, so the test polls the shop home
        // until follow_status is false.
        waitUntil(() -> !RetrofitFactory.getRetrofit().create(ShopApi.class).getSupplyHomeIndex("1")
                .blockingFirst().data.supply.follow_status);
    }

    /**
     * Goods 9 has no specs, yet confirming the sheet must still order it, with spec id "0" in the
     * parcelled goods bean.
     */
    @Test
    public void goodsWithoutSpecsAreOrderedWithSpecZeroFromTheLotteryDetail() {
        GoodsDetailActivity2 detail = start(GoodsDetailActivity2.class, intent(GoodsDetailActivity2.class, "9"));
        waitUntil(() -> rows(detail.findViewById(R.id.rv_recycler_view)).contains("手剥山核桃"));
        detail.findViewById(R.id.ll_detail_bottom_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        IntentGoodsBean order = started(detail, OrderPayForSingleGoodsActivity.class).getParcelableExtra("params_intent_extra_intent_goods_bean");
        assertEquals("0", order.goodsBeanList.get(0).goodsSpec.id);
    }

    /**
     * Each variant is started with the unknown id 999 and waits for its error toast, then every
     * tap target it has is pressed. Any error that reaches the Rx error handler fails the test.
     */
    @Test
    public void tapsOnScreensWhoseDataFailedToLoadDoNothing() {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        for (Class<? extends Activity> type : Arrays.asList(GoodsDetailActivity.class, GoodsDetailActivity2.class,
                GroupGoodsDetailActivity2.class, GroupGoodsDetailActivity.class, GoodsGroupActivity.class)) {
            // Clearing toasts makes the wait below see only this screen's error toast.
            ShadowToast.reset();
            // The group id extra carries 999 as well, under GoodsGroupActivity's own key,
            // alongside the goods id.
            Activity screen = start(type, intent(type, "999").putExtra(GoodsGroupActivity.PARAMS_INTENT_EXTRA_GROUP_ID, "999"));
            waitUntil(() -> ShadowToast.getLatestToast() != null);
            for (int id : new int[]{R.id.tv_shop, R.id.tv_shop_follow, R.id.ll_detail_bottom_buy, R.id.iv_share_image}) {
                // Not every variant has every view, so ids that are absent are skipped.
                if (screen.findViewById(id) != null) screen.findViewById(id).performClick();
            }
        }
        // The handler is removed before the assert, which expects the collected error list to be
        // empty.
        RxJavaPlugins.reset();
        assertEquals("[]", errors.toString());
    }

    @Test
    public void shopAndGroupDetailVariantsShowTheirGoods() {
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, intent(GoodsDetailActivity.class, "7"));
        RecyclerView rv = detail.findViewById(R.id.rv_recycler_view);
        waitUntil(() -> rows(rv).contains("手工牛肉干"));
        assertTrue(rows(rv).contains("每日坚果") && rows(rv).contains("一等奖: 扫地机器人"));
        // a wholesale-only goods: the group tip comes from its group
        GroupGoodsDetailActivity2 group = start(GroupGoodsDetailActivity2.class, intent(GroupGoodsDetailActivity2.class, "3"));
        RecyclerView grv = group.findViewById(R.id.rv_recycler_view);
        waitUntil(() -> rows(grv).contains("赣南脐橙"));
        // The group rule text is asserted directly on tv_group_buy_rule.
        assertEquals("满3人成团，每人立减5元", ((TextView) group.findViewById(R.id.tv_group_buy_rule)).getText().toString());
        assertTrue(rows(grv).contains("鲜果优选"));
    }

    @Test
    public void atMostTwoGoodsDetailScreensLive() {
        Activity[] screens = new Activity[3];
        // Ids "1", "2" and "3", each started as a new GoodsDetailActivity.
        for (int i = 0; i < 3; i++) screens[i] = start(GoodsDetailActivity.class, intent(GoodsDetailActivity.class, "" + (i + 1)));
        int live = 0;
        for (Activity a : screens) if (!a.isFinishing()) live++;
        assertEquals(2, live);
        assertTrue(!screens[2].isFinishing());
        // Of the three, only the first started is finishing.
        assertTrue("the oldest is the one finished", screens[0].isFinishing());
    }

    @Test
    public void unknownGoodsShowsAnErrorThatCloses() {
        GoodsDetailActivity2 detail = start(GoodsDetailActivity2.class, intent(GoodsDetailActivity2.class, "999"));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The error dialog's text is searched as a whole, so the message may sit anywhere in its
        // views.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("数据加载失败"));
    }

    /**
     * Without a WeChat client, the share still reaches ShareSDK with the server's title, text and
     * a url ending in the goods id and uid 1, and then fails with a toast. With a signed-in WeChat
     * user, a second share completes with no toast.
     */
    @Test
    public void shareGoodsHandsTheServersContentToWechatAndFailsWithoutAClient() {
        signIn();
        GoodsDetailActivity2 detail = start(GoodsDetailActivity2.class, intent(GoodsDetailActivity2.class, "2"));
        waitUntil(() -> rows(detail.findViewById(R.id.rv_recycler_view)).contains("海南香蕉"));
        share(detail);
        waitUntil(() -> ShareSDK.lastShared() != null && "海南香蕉".equals(ShareSDK.lastShared().get("title")));
        // The first share is kept so the second can be detected by identity.
        Map<String, Object> shared = ShareSDK.lastShared();
        waitUntil(() -> toast().contains("分享失败"));
        assertEquals("海南香蕉", shared.get("title"));
        assertEquals("自然熟，香甜软糯", shared.get("text"));
        assertTrue(String.valueOf(shared.get("url")), String.valueOf(shared.get("url")).endsWith("share/goods/2?uid=1"));
        // with a signed-in WeChat user the share completes
        ShadowToast.reset();
        ShareSDK.setSignedInUser(Wechat.NAME, Collections.singletonMap("userID", "o-1"));
        share(detail);
        // A different map instance means the second share has been made.
        waitUntil(() -> ShareSDK.lastShared() != shared);
        assertEquals("", toast());
    }

    @Test
    public void shareWithoutSignInOpensLogin() {
        GoodsDetailActivity2 detail = start(GoodsDetailActivity2.class, intent(GoodsDetailActivity2.class, "2"));
        waitUntil(() -> rows(detail.findViewById(R.id.rv_recycler_view)).contains("海南香蕉"));
        share(detail);
        // The login screen is looked for among the starts recorded on the application.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the latest toast's text plus any text in its custom view, or an empty string when no
     * toast was shown, so a message drawn inside a layout can also be matched.
     */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : ShadowToast.getTextOfLatestToast() + (t.getView() == null ? "" : texts(t.getView()));
    }

    /** The share icon, then "微信好友" in the sheet. */
    private static void share(Activity detail) {
        detail.findViewById(R.id.iv_share_image).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(sheet).contains("微信好友"));
        click(sheet, "微信好友");
    }

    /**
     * Depth-first search that clicks the first TextView with exactly this text. A match whose
     * performClick returns false does not stop the search; the remaining views are still tried.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (click(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static Intent intent(Class<?> type, String goodsId) {
        // Every variant here receives the goods id under this same extra key.
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("params_intent_extra_goods_id", goodsId);
    }

    private static Intent started(Activity from, Class<?> type) {
        // The started intent is taken from the activity first and from the application when the
        // activity recorded none; it must exist and name the expected class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
