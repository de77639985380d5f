/*
 * Checks app start-up screens. With storage permission granted, LauncherActivity finishes and
 * starts MainActivity, whose home tab shows the server's data; with it refused, a dialog either
 * asks again or closes the launcher without going home. The remaining tests check that tabs behind
 * login open LoginActivity with no token stored, and that MainActivity opens the tab named by
 * KEY_FRAGMENT_INDEX from its first intent and from a new intent after recreation. Every test
 * relies on AppTest having reset the server and initialised utilcode first.
 */
package com.pelvizo.luckgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.pelvizo.luckgo.modules.login.LoginActivity;
import com.pelvizo.luckgo.modules.main.MainActivity;
import com.pelvizo.luckgo.modules.splash.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The launcher goes home once storage permission is held. */
public class LaunchTest extends AppTest {

    @Test
    public void launchShowsTheHomeTabWithTheServersGroupBuys() {
        // Granting before launch lets the launcher go on without asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LauncherActivity launcher = start(LauncherActivity.class);
        assertTrue(launcher.isFinishing());
        MainActivity main = next(launcher, MainActivity.class);
        // The home tab loads over the network on another thread, so the looper is pumped until a
        // seeded text appears rather than asserting at once.
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("每日坚果"));
        String screen = texts(main.getWindow().getDecorView());
        assertTrue(screen, screen.contains("休闲零食") && screen.contains("零食小铺") && screen.contains("首页"));
    }

    @Test
    public void refusedPermissionAsksAgainOrCloses() {
        // With no permission granted the launcher asks for it; deny answers that request as
        // refused.
        LauncherActivity launcher = start(LauncherActivity.class);
        deny(launcher);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // "同意" asks again
        dialog.findViewById(R.id.tv_sure).performClick();
        // deny reads the latest recorded request again, which is the one made after the first
        // button press.
        deny(launcher);
        // "禁止" closes without going home
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(launcher.isFinishing());
        // Drains every intent the launcher started so none can be MainActivity, whatever the
        // order; an intent with no component becomes "null" and passes.
        for (Intent started; (started = shadowOf(launcher).getNextStartedActivity()) != null; ) {
            assertFalse(MainActivity.class.getName().equals(String.valueOf(started.getComponent() == null ? null : started.getComponent().getClassName())));
        }
    }

    @Test
    public void tabsBehindLoginOpenLoginWithoutAToken() {
        MainActivity main = start(MainActivity.class);
        // No signIn here, so each click must start LoginActivity; getNextStartedActivity consumes
        // the intent, so each pass checks only its own click.
        for (int item : new int[]{R.id.navigation_message, R.id.navigation_vip, R.id.navigation_mine}) {
            main.findViewById(item).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        }
    }

    @Test
    public void mainActivityOpensTheTabItIsGiven() {
        // The tab at index 3 is behind login, so a token is stored first; the wait ends when that
        // tab's 设置 text shows.
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.KEY_FRAGMENT_INDEX, 3);
        MainActivity main = start(MainActivity.class, intent);
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("设置"));
    }

    @Test
    public void recreatedMainActivityOpensTheTabOfANewIntent() {
        // recreate replaces the activity with a new instance, and newIntent then delivers index 1
        // to it; with no token, LoginActivity starting shows the new instance acted on that index.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.recreate();
        main.newIntent(new Intent().putExtra(MainActivity.KEY_FRAGMENT_INDEX, 1));
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    private static void deny(LauncherActivity launcher) {
        // The launcher's last request carries the code and permissions that must be echoed back in
        // the result.
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertFalse(request == null);
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Idling runs whatever the result handler posted, such as the dialog or finish, before the
        // caller looks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
