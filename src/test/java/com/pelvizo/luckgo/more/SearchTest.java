/*
 * Exercises MainFragment's search tab and ContentFragment by hosting each as the root fragment of
 * MainActivity, then follows clicks into SearchTabActivity and GoodsDetailActivity. find locates a
 * visible TextView by its exact text, and click climbs from there to the nearest ancestor with a
 * click listener. Both are package-visible and are also used by MoreScreensTest and ScanTest. The
 * main looper is idled after each fragment swap, tab change and click, so posted work finishes
 * before anything is asserted.
 */
package com.pelvizo.luckgo.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvizo.luckgo.AppTest;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.api.RetrofitFactory;
import com.pelvizo.luckgo.fragment.MainFragment;
import com.pelvizo.luckgo.modules.goods.ui.GoodsDetailActivity;
import com.pelvizo.luckgo.modules.login.LoginActivity;
import com.pelvizo.luckgo.modules.main.MainActivity;
import com.pelvizo.luckgo.modules.search.api.SearchApi;
import com.pelvizo.luckgo.modules.search.ui.ContentFragment;
import com.pelvizo.luckgo.modules.search.ui.SearchTabActivity;

import org.junit.Test;

/** The search tab of MainFragment, a category's tabs and goods, then the goods detail. */
public class SearchTest extends AppTest {

    @Test
    public void searchTabOpensASubCategoryAndItsGoodsOpenTheDetail() {
        signIn();
        MainActivity main = host(new MainFragment());
        View decor = main.getWindow().getDecorView();
        // Tab index 1 is the search tab; when signed in it shows the categories, and when signed
        // out it starts LoginActivity.
        tab(main, 1);
        waitUntil(() -> texts(decor).contains("清洁"));
        String screen = texts(decor);
        // The newline after 食品 and after 家居 makes each match a whole entry rather than the start
        // of a longer text.
        assertTrue(screen, screen.contains("食品\n") && screen.contains("家居\n") && screen.contains("零食"));
        // the second tile of 食品 opens its tabs on the second one
        click(decor, "零食");
        SearchTabActivity tabs = next(main, SearchTabActivity.class);
        View tabDecor = tabs.getWindow().getDecorView();
        waitUntil(() -> texts(tabDecor).contains("每日坚果"));
        // Page 1 of the pager is the second tab, which matches the second tile clicked.
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.vp_view_pager)).getCurrentItem());
        // The row directly under the RecyclerView is reached by climbing from the text, and its
        // product image is clicked instead of the text.
        View item = find(tabDecor, "每日坚果");
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.findViewById(R.id.iv_product_image).performClick();
        Intent detail = shadowOf(tabs).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Goods id "7" is carried over from the listed item into the detail's extra.
        assertEquals("7", detail.getStringExtra(GoodsDetailActivity.PARAMS_INTENT_EXTRA_GOODS_ID));
    }

    @Test
    public void searchTabNeedsALoginAndAChannelShowsItsContent() {
        MainActivity main = host(new MainFragment());
        tab(main, 1);
        next(main, LoginActivity.class);
        // ContentFragment shows one channel's sub categories, each opening that channel's tabs
        ContentFragment content = ContentFragment.newInstance(RetrofitFactory.getRetrofit().create(SearchApi.class)
                .getSearchChannelList().blockingFirst().data.channel_sub.get(1));
        // Index 1 of channel_sub, fetched blocking through SearchApi, is the channel whose entries
        // include 家居, 收纳 and 清洁.
        View decor = host(content).getWindow().getDecorView();
        waitUntil(() -> texts(decor).contains("清洁"));
        String screen = texts(decor);
        assertTrue(screen, screen.contains("家居") && screen.contains("收纳") && screen.contains("清洁"));
        click(decor, "清洁");
        SearchTabActivity tabs = next(main, SearchTabActivity.class);
        waitUntil(() -> texts(tabs.getWindow().getDecorView()).contains("超细纤维拖把"));
    }

    /** The root fragment in MainActivity's container, as MainActivity hosts its own. */
    private static MainActivity host(android.support.v4.app.Fragment fragment) {
        MainActivity main = start(MainActivity.class);
        // commitNow attaches the fragment synchronously, so idling afterwards runs whatever it
        // posted while starting.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.luckgo, fragment).commitNow();
        shadowIdle();
        return main;
    }

    private static void tab(MainActivity main, int index) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(index).performClick();
        shadowIdle();
    }

    private static void shadowIdle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks the nearest clickable view around the text shown. */
    static void click(View root, String text) {
        View view = find(root, text);
        // Fails with the missing text in the message, rather than climbing from null.
        assertTrue("no " + text, view != null);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        shadowIdle();
    }

    /**
     * Walks depth first and returns the first visible TextView whose text equals the given text
     * exactly; views that are not visible are skipped together with their whole subtree.
     * contentEquals compares CharSequence content, so styled text matches too, and null is
     * returned when nothing matches.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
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
