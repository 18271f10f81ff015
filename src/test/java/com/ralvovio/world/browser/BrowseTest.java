/*
 * Robolectric tests drive the splash screen, the main activity and its browser fragment through
 * start-up, address and search entry, incognito, back, forward and home navigation, and the page
 * bar's behaviour on scroll. Each test starts its own activity through Host. It then reads state
 * back through the static fields MainActivity.browserFrag and MainActivity.myBar, so every check
 * depends on the most recently started MainActivity. History checks go through rows, which reads
 * the fragment's static records database.
 */
package com.ralvovio.world.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralvovio.world.browser.Commonfile.StaticArrays;
import com.ralvovio.world.browser.Database.RecordsDatabase;
import com.ralvovio.world.browser.activity.MainActivity;
import com.ralvovio.world.browser.activity.SplashActivity;
import com.ralvovio.world.browser.fragment.BrowserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Jobs 1 and 2: start, and opening an address or search words. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Collects the URL column of each row of the given table in cursor order, so history can be
     * compared with a list literal. An empty table yields an empty list, and the cursor is closed
     * before returning.
     */
    private static List<String> rows(String table) {
        List<String> urls = new ArrayList<>();
        Cursor cursor = BrowserFragment.recordsDatabase.getAllData(table);
        while (cursor.moveToNext()) {
            urls.add(cursor.getString(cursor.getColumnIndexOrThrow(RecordsDatabase.COLUMN_URL)));
        }
        cursor.close();
        return urls;
    }

    @Test
    public void splashOpensTheHomePageInOneTab() {
        // The clock is read before setup so that the wait below is measured from the moment the
        // splash starts, not from when setup returned.
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles until 3400 ms after start: if setup took 150 ms, this idles 3250 ms. No next
        // activity may have started yet, and the further 200 ms, 3600 ms in total, must produce
        // the MainActivity intent.
        Host.idle(start + 3400 - SystemClock.uptimeMillis());
        assertNull(shadowOf(splash).getNextStartedActivity());
        Host.idle(200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The intent the splash produced is replayed into MainActivity. The home layout must show,
        // with exactly one tab in both the tab bar and the activity's own tab list.
        MainActivity main = Host.startMain(next).get();
        assertEquals(View.VISIBLE, MainActivity.browserFrag.homeFragLayout.getVisibility());
        assertEquals(1, MainActivity.myBar.getTabCount());
        assertEquals(1, main.getTabs().size());
    }

    @Test
    public void backOnTheSplashOpensNothingLater() {
        org.robolectric.android.controller.ActivityController<SplashActivity> splash =
                Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is followed by a full teardown; after the 3500 ms wait, the destroyed splash must
        // not have started anything.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        Host.idle(3500);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void typedAddressLoadsAndGoesIntoHistoryAndItsTab() {
        MainActivity main = Host.startMain(new Intent()).get();
        BrowserFragment browser = MainActivity.browserFrag;
        browser.mFocusEditText.setText("example.com/page");
        main.findViewById(R.id.homeGoBtn).performClick();
        // A short idle lets posted work run before history and the tab are checked.
        Host.idle(10);

        assertEquals("https://example.com/page", browser.mWebView.getUrl());
        assertEquals(View.VISIBLE, browser.webLayout.getVisibility());
        assertEquals(List.of("https://example.com/page"), rows(RecordsDatabase.TABLE_HISTORY));
        assertEquals("https://example.com/page", main.getTabs().get(0).getUrl());
    }

    @Test
    public void onFilterUrlTellsAddressesFromSearchWords() {
        MainActivity main = Host.startMain(new Intent()).get();
        BrowserFragment browser = MainActivity.browserFrag;

        // Three inputs cover the branches: a full http URL loads unchanged, a popular-site entry
        // loads as an https address, and text containing a space is encoded as %20 and appended to
        // search engine 0's prefix.
        browser.onFilterUrl("", "http://example.org/a?b=1");
        assertEquals("http://example.org/a?b=1", browser.mWebView.getUrl());
        browser.onFilterUrl("", StaticArrays.popular_url[2]);
        assertEquals("https://mail.yahoo.com", browser.mWebView.getUrl());
        browser.onFilterUrl("", "weather today");
        assertEquals(StaticArrays.search_source_url[0] + "weather%20today", browser.mWebView.getUrl());
        // Storing 2 under searchEngine makes the web bar's Go button use search_source_url[2].
        // commit() writes synchronously, so the click sees the new value.
        main.getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE).edit().putInt("searchEngine", 2).commit();
        browser.searchViewText.setText("news");
        main.findViewById(R.id.webGoBtn).performClick();
        assertEquals(StaticArrays.search_source_url[2] + "news", browser.mWebView.getUrl());

        // Input of only spaces must not load anything new, so the last loaded URL is still the
        // news search.
        browser.searchViewText.setText("  ");
        main.findViewById(R.id.webGoBtn).performClick();
        assertEquals(StaticArrays.search_source_url[2] + "news", shadowOf(browser.mWebView).getLastLoadedUrl());
    }

    @Test
    public void incognitoKeepsPagesOutOfHistory() {
        MainActivity main = Host.startMain(new Intent()).get();
        // The first toggle turns incognito on: the page still reaches the tab, but history stays
        // empty. The second toggle turns it off, so only example.org is recorded.
        main.onInCogonitoClicked();
        MainActivity.browserFrag.onFilterUrl("", "example.com");
        Host.idle(10);
        assertEquals(List.of(), rows(RecordsDatabase.TABLE_HISTORY));
        assertEquals("https://example.com", main.getTabs().get(0).getUrl());

        main.onInCogonitoClicked();
        MainActivity.browserFrag.onFilterUrl("", "example.org");
        Host.idle(10);
        assertEquals(List.of("https://example.org"), rows(RecordsDatabase.TABLE_HISTORY));
    }

    @Test
    public void backForwardAndHomeFollowThePage() {
        MainActivity main = Host.startMain(new Intent()).get();
        BrowserFragment browser = MainActivity.browserFrag;
        // On a fresh start, all three navigation buttons show their Off variant.
        assertEquals(View.VISIBLE, main.goBackOff.getVisibility());
        assertEquals(View.VISIBLE, main.goForwardOff.getVisibility());
        assertEquals(View.VISIBLE, main.homeOff.getVisibility());

        // Two loads create a back entry, while forward stays off because nothing lies ahead.
        browser.onFilterUrl("", "a.example");
        browser.onFilterUrl("", "b.example");
        Host.idle(10);
        assertEquals(View.VISIBLE, main.goBackOn.getVisibility());
        assertEquals(View.VISIBLE, main.homeOn.getVisibility());
        assertEquals(View.VISIBLE, main.goForwardOff.getVisibility());

        // The first back returns to a.example and enables forward. The second back leaves the
        // first page for the home layout, where back and home switch to Off.
        main.onBackPressed();
        assertEquals("https://a.example", browser.mWebView.getUrl());
        assertEquals(View.VISIBLE, main.goForwardOn.getVisibility());
        main.onBackPressed();
        assertEquals(View.VISIBLE, browser.homeFragLayout.getVisibility());
        assertEquals(View.VISIBLE, main.goBackOff.getVisibility());
        assertEquals(View.VISIBLE, main.homeOff.getVisibility());

        // Forward retraces the path: the first click returns to the web layout and the second to
        // b.example. homeOn then returns to the home layout.
        main.goForwardOn.performClick();
        assertEquals(View.VISIBLE, browser.webLayout.getVisibility());
        main.goForwardOn.performClick();
        assertEquals("https://b.example", browser.mWebView.getUrl());
        main.homeOn.performClick();
        assertEquals(View.VISIBLE, browser.homeFragLayout.getVisibility());
    }

    @Test
    public void pageBarHidesWhenThePageIsScrolledUpAndComesBackWhenScrolledDown() {
        Host.startMain(new Intent());
        BrowserFragment browser = MainActivity.browserFrag;
        browser.onFilterUrl("", "example.com");
        // Scrolling to 300 hides the page bar, and repeating the same offset keeps it hidden.
        // Scrolling back to 100 shows it again.
        touch(browser, 300);
        assertEquals(View.GONE, browser.pageBar.getVisibility());
        touch(browser, 300);
        assertEquals(View.GONE, browser.pageBar.getVisibility());
        touch(browser, 100);
        assertEquals(View.VISIBLE, browser.pageBar.getVisibility());
    }

    /**
     * Simulates one drag: a touch down at y=200, a scroll to scrollTo, then a touch up at y=100 10
     * ms later, so the scroll offset changes between the two touch events.
     */
    private static void touch(BrowserFragment browser, int scrollTo) {
        browser.mWebView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        browser.mWebView.scrollTo(0, scrollTo);
        browser.mWebView.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 100, 0));
    }
}
