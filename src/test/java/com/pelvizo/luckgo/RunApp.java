/*
 * Command-line run of the app under Robolectric: main runs the one test through JUnitCore with
 * console output and exits 0 on success, 1 otherwise. The test grants storage permission, follows
 * the launcher into MainActivity, waits for a price sign, prints every text on screen, then
 * measures, lays out and draws the decor view into a 360x640 bitmap saved as a PNG. Native
 * graphics mode makes that drawing produce real pixels, and the mdpi 360x640dp qualifiers make the
 * screen exactly that many pixels.
 */
package com.pelvizo.luckgo;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pelvizo.luckgo.modules.main.MainActivity;
import com.pelvizo.luckgo.modules.splash.LauncherActivity;

import org.junit.Test;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's run command: starts the stand-in server, then the app as Android starts it
 * (LGApplication, LauncherActivity, MainActivity) under Robolectric outside surefire, prints the
 * texts on the screen reached and writes it to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class RunApp extends AppTest {

    public static void main(String[] args) {
        // Only sets a default; a value passed with -D on the command line is kept.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        JUnitCore junit = new JUnitCore();
        junit.addListener(new TextListener(System.out));
        System.exit(junit.run(RunApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        System.out.println("stand-in shop server: " + server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = next(start(LauncherActivity.class), MainActivity.class);
        View decor = main.getWindow().getDecorView();
        // A yuan sign shows that prices from the server have been bound, so the screen printed
        // next is filled in.
        waitUntil(() -> texts(decor).contains("¥"));
        System.out.println("---- " + main.getClass().getSimpleName() + " ----\n" + texts(decor));

        // At mdpi one dp is one pixel, so exact 360x640 specs match the configured screen before
        // layout and drawing.
        decor.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 360, 640);
        Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory; FileOutputStream fails if the target directory does
        // not exist.
        File png = new File("target", "screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // compress returns false on failure; PNG is lossless, so the quality of 100 has no
            // effect.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("wrote " + png.getAbsolutePath());
    }
}
