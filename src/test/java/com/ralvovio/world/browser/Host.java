package com.ralvovio.world.browser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ralvovio.world.browser.activity.MainActivity;
import com.ralvovio.world.browser.fragment.BrowserFragment;
import com.ralvovio.world.browser.server.ContentServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Plays the parts of the device that Robolectric leaves out: the content server's stand-in on its
 * loopback port, and a web engine that finishes every load and keeps the page history.
 */
public final class Host {
    private Host() {
    }

    public static void startServer() throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        ContentServer.ensureStarted(Uri.parse(base).getPort());
    }

    public static ActivityController<MainActivity> startMain(Intent intent) {
        // FileProvider keeps the storage folders of the first test; Robolectric gives each test new ones.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        completeLoads(MainActivity.browserFrag.mWebView);
        return main;
    }

    /** Each load of this web view finishes at once and goes into its back/forward history. */
    public static void completeLoads(WebView webView) {
        ShadowWebView shadow = shadowOf(webView);
        shadow.performSuccessfulPageLoadClientCallbacks();
        WebViewClient client = shadow.getWebViewClient();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                shadow.pushEntryToHistory(url);
                client.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return client.shouldInterceptRequest(view, request);
            }
        });
    }

    /** The number of rows in one of the app's tables. */
    public static int count(String table) {
        Cursor cursor = BrowserFragment.recordsDatabase.getAllData(table);
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds: Retrofit answers on its own threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of the visible text views under this view, in layout order. */
    public static void visibleTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
