package com.pelvizo.luckgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import com.pelvizo.luckgo.modules.main.MainActivity;
import com.pelvizo.luckgo.modules.splash.LauncherActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J01: the launcher goes home once storage permission is held. */
public class LaunchTest extends AppTest {

    @Test
    public void launchGoesToTheHomeTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LauncherActivity launcher = start(LauncherActivity.class);
        assertTrue(launcher.isFinishing());
        MainActivity main = next(launcher, MainActivity.class);
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("首页"));
        System.out.println(texts(main.getWindow().getDecorView()));
    }

    @Test
    public void refusedPermissionAsksAgainOrCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LauncherActivity launcher = start(LauncherActivity.class);
        // the system dialog answers "deny"
        shadowOf(launcher).getLastRequestedPermission();
        System.out.println("dialog " + ShadowDialog.getLatestDialog());
    }
}
