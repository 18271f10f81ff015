/*
 * Runs the app from its splash screen as a user would, using the helpers in Host for the content
 * server, idling and text collection. The splash's delayed start is captured and handed to
 * MainActivity, and the looper is then pumped so that answers from background threads are applied
 * to the screen. The decor view is then measured and laid out at a fixed 720 by 1280 pixels, so
 * the printed texts and the saved PNG show the same layout.
 */
package com.ralvovio.world.browser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.ralvovio.world.browser.activity.MainActivity;
import com.ralvovio.world.browser.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: starts the app under Robolectric as a user would, from the splash
 * screen, optionally types -Dinput=... into the home page's field and presses Go, then prints what
 * the screen shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The content server listens on the port taken from the api_base_url string, so app
        // requests to that address reach it.
        Host.startServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 3500 ms lets the splash screen's delayed start run, so its next intent can be read.
        Host.idle(3500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash opened: " + next.getComponent().getShortClassName());
        MainActivity main = Host.startMain(next).get();
        // The condition is never true, so this always runs all 250 rounds of 20 ms sleeps and
        // looper idles, about 5 seconds, letting background answers land.
        Host.waitFor(() -> false);
        String input = System.getProperty("input", "");
        // An empty property, the default, skips typing and leaves the home page as first shown.
        if (!input.isEmpty()) {
            MainActivity.browserFrag.mFocusEditText.requestFocus();
            MainActivity.browserFrag.mFocusEditText.setText(input);
            main.findViewById(R.id.homeGoBtn).performClick();
            Host.idle(100);
        }

        View screen = main.getWindow().getDecorView();
        // Exact specs fix the size, so the layout matches the 720 by 1280 bitmap it is drawn into.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        Host.visibleTexts(screen, texts);
        System.out.println("Visible texts: " + texts);
        System.out.println("Loaded address: " + MainActivity.browserFrag.currentUrl());
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
