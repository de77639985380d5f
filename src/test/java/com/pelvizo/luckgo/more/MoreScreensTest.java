/*
 * Exercises the luck card, gold coin, followed shop and avatar screens, plus activities no other
 * screen starts, by launching each with start and waiting on its asynchronously loaded text
 * through waitUntil and texts. Most tests call signIn first, because the same screens answer
 * differently when signed out (the follow list shows the network error) or when signed in as
 * another user (sample cards and an empty gold list). The helpers luckCard and opens build an
 * activity from an intent carrying at most one string extra. Tabs is a minimal BaseTabFragment
 * that is hosted in MainActivity so the base class builds its tab strip.
 */
package com.pelvizo.luckgo.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.pelvizo.luckgo.AppTest;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseTabFragment;
import com.pelvizo.luckgo.bean.base.BaseTabBean;
import com.pelvizo.luckgo.bean.user.UserLoginByPhone;
import com.pelvizo.luckgo.db.DbManager;
import com.pelvizo.luckgo.modules.follow.ui.FollowListActivity;
import com.pelvizo.luckgo.modules.goldcoin.ui.GoldCoinListActivity;
import com.pelvizo.luckgo.modules.group.ui.GroupGoodsDetailActivity;
import com.pelvizo.luckgo.modules.luckcard.ui.LuckCardDetailActivity;
import com.pelvizo.luckgo.modules.luckcard.ui.LuckCardReceiveActivity;
import com.pelvizo.luckgo.modules.luckcard.ui.LuckCardTabActivity;
import com.pelvizo.luckgo.modules.main.MainActivity;
import com.pelvizo.luckgo.modules.order.ui.OrderPayForOrderDetailActivity;
import com.pelvizo.luckgo.modules.prize.ui.PrizeReceiveDetailActivity;
import com.pelvizo.luckgo.modules.prize.ui.PrizeSuccessActivity;
import com.pelvizo.luckgo.modules.redpackage.ui.CashSuccessActivity;
import com.pelvizo.luckgo.modules.redpackage.ui.RedPackageReceiveActivity;
import com.pelvizo.luckgo.modules.redpackage.ui.RedPackageSuccessActivity;
import com.pelvizo.luckgo.modules.scan.ui.ScanResultListActivity;
import com.pelvizo.luckgo.modules.search.ui.SearchTabActivity;
import com.pelvizo.luckgo.modules.setting.UserAvatarEditActivity;
import com.pelvizo.luckgo.order.OrderTest;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Luck cards, gold coins, followed shops, avatar, and the screens nothing starts. */
public class MoreScreensTest extends AppTest {

    @Test
    public void luckCardsListTheEnvelopesOfATabAndTheDetailShowsAPrize() {
        signIn();
        // The extra passes package state 1 to the tab activity, and with it the list shows the
        // 5.00元红包一个 row together with a 领取 button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckCardTabActivity.class)
                .putExtra(LuckCardTabActivity.PARAMS_INTENT_EXTRA_PACKAGE_STATE, 1);
        LuckCardTabActivity tabs = start(LuckCardTabActivity.class, intent);
        View decor = tabs.getWindow().getDecorView();
        waitUntil(() -> texts(decor).contains("5.00元红包一个"));
        assertTrue(texts(decor).contains("领取"));
        // SearchTest.click climbs from the matched text to the nearest view with a click listener,
        // and next then checks that the detail activity is the one started.
        SearchTest.click(decor, "5.00元红包一个");
        next(tabs, LuckCardDetailActivity.class);
        // the detail reads the prize (award log) id it is given
        LuckCardDetailActivity detail = start(LuckCardDetailActivity.class,
                new Intent(tabs, LuckCardDetailActivity.class).putExtra(LuckCardDetailActivity.PARAM_INTENT_EXTRA_PRIZE_ID, "1"));
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("扫地机器人"));
        String screen = texts(detail.getWindow().getDecorView());
        // The screen text is passed as the assertion message, so a failure prints everything that
        // was rendered.
        assertTrue(screen, screen.contains("一等奖") && screen.contains("立即领取"));
        // the countdown runs to the task's end, six days after the seed starts; a claim needs an address
        waitUntil(() -> texts(detail.findViewById(R.id.cdv_count_down)).startsWith("05\n天\n23\n"));
        // With no address on file, the claim is refused with a toast instead of going ahead.
        detail.findViewById(R.id.btn_prize_receive).performClick();
        assertEquals("请先填写收货地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void luckCardsPageOnAndARecycledRowShowsItsTime() {
        signIn();
        LuckCardTabActivity tabs = start(LuckCardTabActivity.class);
        // The rows live in the first fragment of the tab activity, and the adapter count is polled
        // because the rows arrive asynchronously.
        RecyclerView list = tabs.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rcv_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        // Scrolling to the end and then pulling up with OrderTest.pullUp asks for the next page,
        // which adds one row and takes the count from 4 to 5.
        list.scrollBy(0, 10000);
        OrderTest.pullUp(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertTrue(rows(list), rows(list).contains("6.00元红包一个"));
        // the 已领取 row reused for a 领取 one shows its end time again
        assertEquals(View.VISIBLE, recycled(list, 3, 0).findViewById(R.id.ll_prize_valid_time).getVisibility());
    }

    @Test
    public void luckCardDetailWaitsForItsPrizeAndCountsItsHelpers() throws Exception {
        signIn();
        // Id 99 matches no prize record, so the toast confirms the failed load. After it, neither
        // the claim button nor the address row starts any activity.
        LuckCardDetailActivity gone = luckCard("99");
        waitUntil(() -> "奖品记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        gone.findViewById(R.id.btn_prize_receive).performClick();
        gone.findViewById(R.id.ll_address_layout).performClick();
        assertNull(shadowOf(gone).getNextStartedActivity());
        View bar = luckCard("2").findViewById(R.id.pb_helper_progress); // one of three helpers so far
        // mProgress and mMaxValue are read by reflection because the assertion compares the raw
        // values, which here are 1 and 3, joined as "1/3".
        Field progress = bar.getClass().getDeclaredField("mProgress"), max = bar.getClass().getDeclaredField("mMaxValue");
        progress.setAccessible(true);
        max.setAccessible(true);
        // Waiting for the invite text first ensures the detail has loaded, so the bar has been
        // filled before its fields are read.
        waitUntil(() -> texts(bar.getRootView()).contains("邀请好友助力"));
        assertEquals("1/3", progress.get(bar) + "/" + max.get(bar));
    }

    /**
     * Starts a detail activity for the given prize id from the application context and returns at
     * once, without waiting for the load.
     */
    private static LuckCardDetailActivity luckCard(String id) {
        return start(LuckCardDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), LuckCardDetailActivity.class)
                .putExtra(LuckCardDetailActivity.PARAM_INTENT_EXTRA_PRIZE_ID, id));
    }

    @Test
    public void aUserWithoutEnvelopesSeesTheSampleCards() {
        // Stores user 2's login directly through DbManager instead of calling signIn, so the
        // following requests go out as that user.
        DbManager.updateUserInfo(new Gson().fromJson("{\"user_id\":2,\"user_token\":\"user2-token\"}", UserLoginByPhone.class));
        LuckCardTabActivity tabs = start(LuckCardTabActivity.class);
        waitUntil(() -> texts(tabs.getWindow().getDecorView()).contains("12。34元红包一个"));
        // no gold coins: the list is empty, with no placeholder rows
        GoldCoinListActivity gold = start(GoldCoinListActivity.class);
        waitUntil(() -> gold.findViewById(R.id.rl_empty_layout).isShown());
        // An empty list has no placeholder rows, so the adapter count is exactly 0 while the empty
        // layout is shown.
        assertEquals(0, ((RecyclerView) gold.findViewById(R.id.rcv_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void goldCoinsAndFollowedShopsLoadTheirLists() {
        signIn();
        GoldCoinListActivity gold = start(GoldCoinListActivity.class);
        // Waiting for +3.00 marks the end of the load, after which the remaining entries are
        // checked in a single read of the screen.
        waitUntil(() -> texts(gold.getWindow().getDecorView()).contains("+3.00"));
        String screen = texts(gold.getWindow().getDecorView());
        assertTrue(screen, screen.contains("金币明细") && screen.contains("+2.00"));
        FollowListActivity follow = start(FollowListActivity.class);
        RecyclerView list = follow.findViewById(R.id.rcv_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertTrue(texts(follow.getWindow().getDecorView()).contains("我关注的店铺"));
    }

    @Test
    public void followedShopsShowAFailedLoadAsAnError() {
        FollowListActivity follow = start(FollowListActivity.class); // signed out: refused
        // The expected text is resolved from the string resource, so the wait matches whatever
        // R.string.text_net_work_error holds.
        waitUntil(() -> texts(follow.getWindow().getDecorView()).contains(follow.getString(R.string.text_net_work_error)));
    }

    @Test
    public void anAlbumPictureIsCroppedAndKeptForTheAvatar() throws Exception {
        UserAvatarEditActivity edit = start(UserAvatarEditActivity.class);
        edit.findViewById(R.id.iv_user_avatar).performClick();
        // The album option of the chooser dialog starts a GET_CONTENT request for a result, and
        // that request is taken back from the shadow.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_form_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picture = new File(edit.getCacheDir(), "picked.png");
        // The bytes are not a real image; the test only checks that they reach the kept file
        // unchanged.
        byte[] bytes = "a picture".getBytes(StandardCharsets.UTF_8);
        Files.write(picture.toPath(), bytes);
        // Returning the file's Uri as the pick result makes the editor start the crop request
        // next.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        // The cropper is built from the crop intent only as far as create, which already sets
        // RESULT_OK. Its result intent is then handed back to the editor.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // imageFile is still null at this point, so it is set only once the crop result arrives.
        assertNull(edit.imageFile);
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The kept file is a different file from the picked one but holds the same bytes.
        assertFalse(edit.imageFile.equals(picture));
        assertArrayEquals(bytes, Files.readAllBytes(edit.imageFile.toPath()));
    }

    @Test
    public void orphanScreensAreDeclaredAndOpenWithTheirExtras() throws Exception {
        signIn();
        // getActivityInfo throws for an activity the manifest does not declare, which fails the
        // test through its throws clause, so this loop checks every listed screen.
        for (Class<?> type : Arrays.asList(GroupGoodsDetailActivity.class, OrderPayForOrderDetailActivity.class,
                PrizeReceiveDetailActivity.class, PrizeSuccessActivity.class, RedPackageReceiveActivity.class,
                RedPackageSuccessActivity.class, CashSuccessActivity.class, UserAvatarEditActivity.class,
                ScanResultListActivity.class, SearchTabActivity.class, GoldCoinListActivity.class,
                FollowListActivity.class, LuckCardTabActivity.class, LuckCardDetailActivity.class,
                LuckCardReceiveActivity.class)) {
            RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), type), 0);
        }
        // A non-null key is put as a string extra; the calls with a null key start their activity
        // with no extras.
        opens(GroupGoodsDetailActivity.class, GroupGoodsDetailActivity.PARAMS_INTENT_EXTRA_GOODS_ID, "1", "脆甜多汁，产地直发");
        opens(OrderPayForOrderDetailActivity.class, OrderPayForOrderDetailActivity.PARAS_INTENT_EXTRA_ORDER_ID, "1", "海南香蕉");
        opens(PrizeReceiveDetailActivity.class, null, null, "奖品详情");
        opens(PrizeSuccessActivity.class, null, null, "奖品领取成功");
        opens(RedPackageReceiveActivity.class, null, null, "领取成功");
        opens(RedPackageSuccessActivity.class, null, null, "红包领取成功");
        opens(CashSuccessActivity.class, null, null, "红包提现成功");
        opens(LuckCardReceiveActivity.class, null, null, "领取成功");
        // the two fragments bound by the added bindings: MainFragment in SearchTest, BaseTabFragment here
        MainActivity main = start(MainActivity.class);
        // Tabs replaces the content of MainActivity's R.id.luckgo container, and commitNow
        // attaches it before the wait begins.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.luckgo, new Tabs()).commitNow();
        // 甲 and 乙 showing one after the other proves the base class built its tab strip from
        // getTabList.
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("甲\n乙"));
    }

    /**
     * Starts the activity and waits until the text appears. Because it returns nothing, the wait
     * itself is the check.
     */
    private static void opens(Class<? extends Activity> type, String key, String value, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (key != null) intent.putExtra(key, value);
        Activity activity = start(type, intent);
        waitUntil(() -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    /**
     * Supplies two tabs with ids 1 and 2, each backed by a new empty Fragment, and an initData
     * that loads nothing, so only BaseTabFragment's own tab handling runs.
     */
    public static class Tabs extends BaseTabFragment<BaseTabBean, Fragment> {
        @Override
        public Fragment getFragment() {
            return new Fragment();
        }

        @Override
        public List<BaseTabBean> getTabList() {
            return Arrays.asList(new BaseTabBean(1, "甲", 0), new BaseTabBean(2, "乙", 0));
        }

        @Override
        protected void initData() {
        }
    }
}
