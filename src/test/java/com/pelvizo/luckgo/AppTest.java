package com.pelvizo.luckgo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.pelvizo.luckgo.bean.user.UserLoginByPhone;
import com.pelvizo.luckgo.db.DbManager;
import com.pelvizo.luckgo.server.ShopServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the stand-in shop server (one per class loader, back to its seed data
 * before each test; ApiConfig.HOST points at it), the parts of the host a device would do
 * (utilcode's provider init), and small helpers to drive the real screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ShopServer server;

    @BeforeClass
    public static void startServer() {
        // Static and started once, so later test classes reuse it. Port 0 lets the OS pick a free
        // port.
        if (server == null) {
            server = ShopServer.start(0);
            // Set right after the start, before any test starts a screen.
            System.setProperty("luckgo.host", server.baseUrl());
        }
    }

    @Before
    public void startApp() {
        // Each test starts from the seed data, whatever earlier tests wrote.
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a fresh Application, so the init is repeated per test.
        Utils.init(app);
        // Bugly.init made itself the JVM's uncaught-exception handler, which ends the JVM.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** Signs in the seed user (token test-token, id 1) as the phone login stores it. */
    protected static void signIn() {
        DbManager.updateUserInfo(new Gson().fromJson("{\"user_id\":1,\"user_token\":\"test-token\"}",
                UserLoginByPhone.class));
    }

    /** Runs the main looper until the condition holds (network answers come on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        // Ten-second limit. The failure message carries the last toast, which usually says why a
        // screen stalled.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < deadline);
            // Runs callbacks posted to the main thread; the sleep lets network threads deliver
            // theirs.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more pass so work posted by the callback that met the condition also runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup() takes the activity through create, start, resume and visible.
        return controller.setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The activity the given one started last, started itself as Android would start it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
        return start(type, intent);
    }

    private static final Map<View, Long> lastClick = new HashMap<>();

    /** Taps past the screens' one-second double-tap guard (CustomClickListener, wall clock). */
    protected static void click(View view) {
        // Example: last click at 1000 ms, now 1500 ms, so it sleeps 501 ms and the gap is over a
        // second.
        long wait = lastClick.getOrDefault(view, 0L) + 1001 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // performClick is true only when a listener handled it, so a view with no listener fails
        // here.
        assertTrue(view.performClick());
        lastClick.put(view, System.currentTimeMillis());
    }

    /** All texts on the screen, in order. */
    protected static String screen(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void set(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    /** The texts of every row of the list, each bound as the list binds it. */
    @SuppressWarnings("unchecked")
    protected static String rows(RecyclerView rv) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < a.getItemCount(); i++) {
            // Creates and binds holders directly, without layout, so rows off screen are included
            // too.
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.append(texts(h.itemView));
        }
        return out.toString();
    }

    /** A row bound to one item, then recycled for another, as scrolling does. */
    @SuppressWarnings("unchecked")
    protected static View recycled(RecyclerView rv, int first, int then) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(first));
        a.bindViewHolder(h, first);
        // Binding the same holder twice shows whether the second bind clears what the first one
        // set.
        a.bindViewHolder(h, then);
        return h.itemView;
    }

    /** What the server holds now, read as the seed user. */
    protected static String api(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // Same token that signIn stores.
        c.setRequestProperty("tp-token-user", "test-token");
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** All texts shown under the view, in order. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden and gone subtrees are skipped, so only shown text counts. Every TextView
        // subclass, buttons included, adds one line.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
