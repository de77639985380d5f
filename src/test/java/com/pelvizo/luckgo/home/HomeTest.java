/*
 * Tests drive the home channel list and the shop home screen under Robolectric against the app's
 * server, checking rendered text, launched intents, and server state read back through the
 * Retrofit APIs. Paging is tested by setting the server's page size, or replacing its data by
 * reflection, before a screen loads or reloads. The visible home page is found by searching nested
 * fragment managers. Drags are sent as synthetic touch events to trigger pull-to-refresh and
 * load-more. Launched screens are read from the activity's started-intent queue, falling back to
 * the application's queue.
 */
package com.pelvizo.luckgo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvizo.luckgo.AppTest;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.modules.goods.ui.GoodsDetailActivity;
import com.pelvizo.luckgo.modules.goods.ui.GoodsDetailActivity2;
import com.pelvizo.luckgo.modules.group.ui.GoodsGroupActivity;
import com.pelvizo.luckgo.modules.home.api.HomeApi;
import com.pelvizo.luckgo.modules.home.bean.HomeRefreshDataBean;
import com.pelvizo.luckgo.modules.home.ui.HomeListFragment;
import com.pelvizo.luckgo.modules.login.LoginActivity;
import com.pelvizo.luckgo.modules.main.MainActivity;
import com.pelvizo.luckgo.modules.shop.api.ShopApi;
import com.pelvizo.luckgo.modules.shop.ui.ShopHomeActivity;
import com.pelvizo.luckgo.server.ShopServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** Home list, follow a shop, shop home. */
public class HomeTest extends AppTest {

    /**
     * With a page size of 1, each page of the 生鲜水果 channel holds one group, so that channel needs
     * two pages for its two groups.
     */
    @Test
    public void homeListShowsChannelCardsPagesAndOpensByGroupType() {
        pageSize(1);
        MainActivity main = start(MainActivity.class);
        // list(main) is null until a visible HomeListFragment has a view, so it is checked before
        // its text is read.
        waitUntil(() -> list(main) != null && texts(list(main).getView()).contains("每日坚果"));
        String first = texts(list(main).getView());
        assertTrue(first, first.contains("零食小铺") && first.contains("上海市") && first.contains("幸运翻牌")
                && first.contains("手工牛肉干") && first.contains("¥19.90") && first.contains("关注"));
        assertTrue(texts(list(main).getView().findViewById(R.id.cdv_count_down)).contains("11")); // ends in 12 h
        String tabs = texts(main.findViewById(R.id.home_tab_layout));
        assertTrue(tabs, tabs.contains("休闲零食") && tabs.contains("生鲜水果") && tabs.contains("家居日用"));

        // tab 生鲜水果: one group a page; pulling up loads the next
        tab(main, 1);
        // Waiting for text that only this channel shows makes sure list(main) already returns the
        // new tab's page and not the previous one.
        waitUntil(() -> list(main) != null && texts(list(main).getView()).contains("烟台红富士苹果"));
        View page = list(main).getView();
        RecyclerView rv = page.findViewById(R.id.rcv_recycler_view);
        // Only page 1 is loaded, and it holds just the first group, so the second group's goods
        // are not shown yet.
        assertFalse(texts(page).contains("赣南脐橙"));
        // Scrolling to the end first lets the upward drag reach the refresh layout as a load-more,
        // instead of scrolling the list.
        rv.scrollBy(0, 100000);
        pull(page.findViewById(R.id.srl_refreshLayout), -2000);
        // Two items means page 1's group plus the one group from page 2.
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        String both = rows(rv);
        assertTrue(both, both.contains("赣南脐橙") && both.contains("满3人成团，每人立减5元，会员再减3元"));
        // Page 2 brought the last of the two groups, so the footer switches to its no-more state.
        assertTrue(texts(page).contains("没有更多数据了"));
        // pulling down starts over from page 1
        rv.scrollToPosition(0);
        // A positive dy drags downward with the list at its top, which is a refresh; that drops
        // back to page 1's single group.
        pull(page.findViewById(R.id.srl_refreshLayout), 2000);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);

        // a lottery group's goods opens GoodsDetailActivity2, the shop row opens the shop
        View card = rv.getLayoutManager().findViewByPosition(0);
        ((ViewGroup) card.findViewById(R.id.fl_container)).getChildAt(1).findViewById(R.id.ll_content_layout).performClick();
        assertEquals("2", started(main, GoodsDetailActivity2.class).getStringExtra("params_intent_extra_goods_id"));
        card.findViewById(R.id.ll_supply_layout).performClick();
        Intent shop = started(main, ShopHomeActivity.class);
        // The shop intent carries the supply id and title under the same extra keys that
        // shopIntent builds.
        assertEquals("1", shop.getStringExtra("intent_extra_shop_supply_id"));
        assertEquals("鲜果优选", shop.getStringExtra("intent_extra_shop_supply_title"));
        // a wholesale group's goods opens the group page
        pageSize(4);
        pull(page.findViewById(R.id.srl_refreshLayout), 2000);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        rv.scrollToPosition(1);
        // findViewByPosition returns null until position 1 has been laid out after the scroll, so
        // the test waits for it before clicking.
        waitUntil(() -> rv.getLayoutManager().findViewByPosition(1) != null);
        ((ViewGroup) rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.fl_container)).getChildAt(0).findViewById(R.id.ll_content_layout).performClick();
        assertEquals("2", started(main, GoodsGroupActivity.class).getStringExtra("params_intent_extra_group_id"));
        // the other tabs, and back to the first (its page is built again)
        tab(main, 2);
        waitUntil(() -> list(main) != null && texts(list(main).getView()).contains("家居好物"));
        tab(main, 0);
        waitUntil(() -> list(main) != null && texts(list(main).getView()).contains("零食小铺"));
    }

    @Test
    public void rowsAfterAnEmptyFirstPageLoadMoreAgain() {
        // A page size of 0 makes page 1 come back empty, so the channel shows its empty view
        // instead of rows.
        pageSize(0);
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> list(main) != null);
        tab(main, 1); // 生鲜水果: two groups
        waitUntil(() -> list(main) != null && list(main).getView().findViewById(R.id.rl_empty_layout).isShown());
        View page = list(main).getView();
        RecyclerView rv = page.findViewById(R.id.rcv_recycler_view);
        // tapping the empty view reloads page 1, which now has a row; pulling up loads page 2
        pageSize(1);
        page.findViewById(R.id.rl_empty_layout).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        rv.scrollBy(0, 100000);
        pull(page.findViewById(R.id.srl_refreshLayout), -2000);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void recreatedHomeShowsItsChannelPage() {
        // The test builds the activity with an ActivityController instead of start, because
        // recreate() needs the controller; c.get() returns the new instance afterwards.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> list(c.get()) != null && texts(list(c.get()).getView()).contains("零食小铺"));
        c.recreate();
        // the home tab on top shows its first channel again
        ViewGroup tabs = c.get().findViewById(R.id.fl_container);
        // The last child of fl_container is read as the tab shown on top, and its view pager must
        // show the first channel's text again.
        waitUntil(() -> texts(tabs.getChildAt(tabs.getChildCount() - 1).findViewById(R.id.home_view_pager)).contains("零食小铺"));
    }

    @Test
    public void followFromTheHomeCardChangesTheServersState() {
        // Signing in first makes the follow tap reach the server; followWithoutSignInOpensLogin
        // shows the signed-out path.
        signIn();
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> list(main) != null && texts(list(main).getView()).contains("零食小铺"));
        TextView follow = list(main).getView().findViewById(R.id.btn_follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // follows asks the server directly, so this checks server state, not only the button
        // label.
        waitUntil(() -> follows("3"));
        assertEquals("已关注", ((TextView) list(main).getView().findViewById(R.id.btn_follow)).getText().toString());
        // A second tap on the same card toggles the follow off on the server.
        list(main).getView().findViewById(R.id.btn_follow).performClick();
        waitUntil(() -> !follows("3"));
        // from the group screen
        GoodsGroupActivity group = start(GoodsGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GoodsGroupActivity.class).putExtra("params_intent_extra_group_id", "3"));
        // The group screen's follow button is expected to target supply 2, the shop behind group
        // 3.
        waitUntil(() -> group.findViewById(R.id.btn_follow) != null && texts(group.findViewById(R.id.btn_follow)).contains("关注"));
        group.findViewById(R.id.btn_follow).performClick();
        waitUntil(() -> follows("2"));
    }

    @Test
    public void homeRefreshEventReloadsTheList() {
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> list(main) != null && texts(list(main).getView()).contains("零食小铺"));
        // The user signs in only after the home list has loaded, and the follow is made straight
        // through HomeApi. The card therefore still shows the unfollowed state until something
        // reloads the list.
        signIn();
        RetrofitFactory.getRetrofit().create(HomeApi.class).doFollow("3").blockingFirst();
        // Posting HomeRefreshDataBean on the default EventBus is the only trigger here. The label
        // can change only if the list reloads on that event.
        EventBus.getDefault().post(new HomeRefreshDataBean());
        waitUntil(() -> "已关注".equals(((TextView) list(main).getView().findViewById(R.id.btn_follow)).getText().toString()));
    }

    @Test
    public void followWithoutSignInOpensLogin() {
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> list(main) != null && texts(list(main).getView()).contains("零食小铺"));
        list(main).getView().findViewById(R.id.btn_follow).performClick();
        // Without a session, the login screen is started through the application context, so the
        // application's shadow queue is checked, not the activity's.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shopHomeShowsShopGroupsAndPagesGoods() {
        // Signed in, shop 1 reads as followed, which the 已关注 check below depends on.
        signIn();
        pageSize(2);
        ShopHomeActivity shop = start(ShopHomeActivity.class, shopIntent("1", "鲜果优选"));
        RecyclerView rv = shop.findViewById(R.id.rcv_vip_recycler_view);
        waitUntil(() -> rows(rv).contains("全部商品"));
        String s = rows(rv);
        assertTrue(s, s.contains("鲜果优选") && s.contains("杭州市") && s.contains("已关注") && s.contains("精选活动")
                && s.contains("确认收货后可翻三张牌") && s.contains("批发活动") && s.contains("赣南脐橙")
                && s.contains("已售1203件") && s.contains("海南香蕉") && s.contains("满3人成团，每人立减5元，会员再减3元"));
        // The row count before load-more is kept so the growth can be checked as a difference,
        // whatever the header rows add.
        int rows = rv.getAdapter().getItemCount();
        rv.scrollBy(0, 100000);
        // page 2 holds one goods: an odd last goods is dropped, and there is no more
        pull(shop.findViewById(R.id.srl_refresh_layout), -2000);
        waitUntil(() -> texts(shop.findViewById(R.id.srl_refresh_layout)).contains("没有更多数据了"));
        assertEquals(rows + 1, rv.getAdapter().getItemCount());
        // the featured goods opens its detail; unfollow reaches the server
        rv.scrollToPosition(0);
        // An always-true condition only gives queued work a pass, so the scroll to the top is
        // applied before views there are searched.
        waitUntil(() -> true);
        // Shop 1 starts out followed, so this tap unfollows it.
        shop.findViewById(R.id.btn_follow).performClick();
        waitUntil(() -> !follows("1"));
        // findViewById returns the first ll_item_layout in the view tree, which is taken as the
        // featured goods.
        shop.findViewById(R.id.ll_item_layout).performClick();
        waitUntil(() -> shadowOf(shop).peekNextStartedActivity() != null);
        assertEquals("1", started(shop, GoodsDetailActivity.class).getStringExtra("params_intent_extra_goods_id"));
    }

    @Test
    public void aFailedLoadMoreStopsLoading() {
        pageSize(2);
        ShopHomeActivity shop = start(ShopHomeActivity.class, shopIntent("1", "鲜果优选"));
        RecyclerView rv = shop.findViewById(R.id.rcv_vip_recycler_view);
        waitUntil(() -> rows(rv).contains("全部商品"));
        // Emptying the server's supply list after page 1 makes the load-more request fail. The
        // footer must go back to its pull-up state rather than stay loading.
        serverData("supplies", new ArrayList<>()); // the shop is gone on the server
        rv.scrollBy(0, 100000);
        pull(shop.findViewById(R.id.srl_refresh_layout), -2000);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(shop.findViewById(R.id.srl_refresh_layout)).contains("上拉加载更多"));
    }

    @Test
    public void unknownShopClosesTheShopPage() {
        // Supply id 99 is not on the server, so the activity is expected to finish itself.
        ShopHomeActivity shop = start(ShopHomeActivity.class, shopIntent("99", "?"));
        waitUntil(shop::isFinishing);
    }

    private static Intent shopIntent(String id, String title) {
        // The extras use the same keys the home card sets when it opens a shop.
        return new Intent(RuntimeEnvironment.getApplication(), ShopHomeActivity.class)
                .putExtra("intent_extra_shop_supply_id", id).putExtra("intent_extra_shop_supply_title", title);
    }

    /** Taps a channel tab. */
    private static void tab(MainActivity main, int index) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.home_tab_layout)).getChildAt(0)).getChildAt(index).performClick();
    }

    /** The home list page the user sees. */
    private static HomeListFragment list(MainActivity main) {
        // The search starts at the activity's support fragment manager, because the home pages sit
        // inside the fragments it hosts.
        return visible(main.getSupportFragmentManager());
    }

    /**
     * Depth-first search. It returns the first HomeListFragment whose user-visible hint is set and
     * whose view exists, or null if none is found. Pager pages that are off screen have the hint
     * cleared, so they are skipped.
     */
    private static HomeListFragment visible(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof HomeListFragment && f.getUserVisibleHint() && f.getView() != null) return (HomeListFragment) f;
            // The search recurses into each fragment's child manager, because a list page is
            // nested inside another fragment.
            HomeListFragment child = visible(f.getChildFragmentManager());
            if (child != null) return child;
        }
        return null;
    }

    /** Whether the server has user 1 following the shop, as the shop page reports it. */
    private static boolean follows(String supplyId) {
        // The request blocks on the first emission. It carries whatever token the app has stored,
        // so the answer reflects the signed-in user.
        return RetrofitFactory.getRetrofit().create(ShopApi.class).getSupplyHomeIndex(supplyId)
                .blockingFirst().data.supply.follow_status;
    }

    private static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent from the queue, so each call sees the next
        // launch. Launches made through the application context are looked for second.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A finger drag over the view: up (dy < 0) or down. */
    private static void pull(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts at the view's centre. For example, with dy = -2000 the pointer moves
        // 200 px up every 10 ms over ten steps, then lifts 2000 px above the start at t + 120.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // All events share down time t. Stepping the moves gives a gradual drag that passes
            // the refresh layout's threshold, instead of one jump.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Lets work queued by the gesture run before the caller checks the result.
        waitUntil(() -> true);
    }

    /** The stand-in server's page size (seed: 4; reset before each test). */
    private static void pageSize(int size) {
        // Zero gives an empty first page, as rowsAfterAnEmptyFirstPageLoadMoreAgain relies on.
        serverData("page_size", size);
    }

    /** Sets a field of the stand-in server's state (back to its seed before each test). */
    private static void serverData(String name, Object value) {
        try {
            // The inherited server object keeps its state in a private field named data, so both
            // levels are reached by reflection.
            Field data = ShopServer.class.getDeclaredField("data");
            data.setAccessible(true);
            Object d = data.get(server);
            // getDeclaredField searches only the runtime class of the data object, so the name
            // must be declared there and not in a superclass.
            Field f = d.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(d, value);
        } catch (ReflectiveOperationException e) {
            // A wrong field name, or a value of the wrong type, fails the test as an
            // AssertionError instead of a checked exception.
            throw new AssertionError(e);
        }
    }
}
