/*
 * Robolectric tests cover the home page lists filled from a local ContentServer, the search
 * suggestion list, the search engine picker and the AppBrowseActivity screen. A server is started
 * before each test and restarted afterwards with the default locale reset to US, so tests that
 * stop the server or change the locale leave nothing behind. startWithContent blocks until every
 * home grid has items and the videos recycler has an adapter. names and count then read the
 * rendered rows back.
 */
package com.ralvovio.world.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvovio.world.browser.Commonfile.StaticArrays;
import com.ralvovio.world.browser.activity.AppBrowseActivity;
import com.ralvovio.world.browser.activity.MainActivity;
import com.ralvovio.world.browser.fragment.BrowserFragment;
import com.ralvovio.world.browser.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Jobs 3, 4 and 5: search suggestions, the home page's content, and the app screen. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    @Before
    public void startServer() throws Exception {
        Host.startServer();
    }

    @After
    public void restartServer() throws Exception {
        // Resetting the locale undoes theCountryListIsAskedWithTheDevicesCountry, and restarting
        // the server undoes tests that call ContentServer.stop().
        Locale.setDefault(Locale.US);
        Host.startServer();
    }

    private static int count(MainActivity main, int listId) {
        Adapter adapter = ((AdapterView<?>) main.findViewById(listId)).getAdapter();
        // A list with no adapter yet counts as empty, so waitFor can poll before the data arrives.
        return adapter == null ? 0 : adapter.getCount();
    }

    private static List<String> names(MainActivity main, int gridId) {
        AdapterView<?> grid = main.findViewById(gridId);
        List<String> names = new ArrayList<>();
        // Inflates each item view fresh, with a null convertView, and reads its menu_name text; a
        // null adapter gives an empty list.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.menu_name)).getText().toString());
        }
        return names;
    }

    private static MainActivity startWithContent() throws InterruptedException {
        MainActivity main = Host.startMain(new Intent()).get();
        // Polls until all six grids have items and the videos recycler has an adapter; the
        // recycler only needs an adapter, not items.
        Host.waitFor(() -> count(main, R.id.topNewsGrid) > 0 && count(main, R.id.mainGrid) > 0 && count(main, R.id.gamesGrid) > 0
                && count(main, R.id.topAppsGrid) > 0 && count(main, R.id.shoppingGrid) > 0 && count(main, R.id.homeAppsGrid) > 0
                && ((RecyclerView) main.findViewById(R.id.videosRecycler)).getAdapter() != null);
        return main;
    }

    @Test
    public void homePageShowsTheServersListsAndOpensTheirItems() throws Exception {
        MainActivity main = startWithContent();
        assertEquals(List.of("Wikipedia", "Weather", "Maps", "US News"), names(main, R.id.mainGrid));
        assertEquals(List.of("Notes", "Calendar"), names(main, R.id.homeAppsGrid));
        assertEquals(List.of("Chat", "Music"), names(main, R.id.topAppsGrid));
        assertEquals(List.of("Market", "Books"), names(main, R.id.shoppingGrid));
        assertEquals(List.of("Chess", "Sudoku"), names(main, R.id.gamesGrid));
        assertEquals(List.of("Rain expected this weekend", "Local team wins final"), names(main, R.id.topNewsGrid));
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.videosRecycler)).getAdapter().getItemCount());
        // The popular grid is checked as well, although it is not part of the wait condition.
        assertEquals(List.of("m.facebook.com", "mobile.twitter.com", "mail.yahoo.com", "in.linkedin.com"), names(main, R.id.popularGrid));
        main.findViewById(R.id.newsTamil).performClick();
        assertEquals("www.dinakaran.com", names(main, R.id.newsSitesGrid).get(0));

        AdapterView<?> apps = main.findViewById(R.id.topAppsGrid);
        // Position 1 of topAppsGrid is Music. The click must start AppBrowseActivity carrying
        // Music's link and an image URL ending in /img/music.png.
        apps.performItemClick(null, 1, 0);
        Intent app = shadowOf(main).getNextStartedActivity();
        assertEquals(AppBrowseActivity.class.getName(), app.getComponent().getClassName());
        assertEquals("https://music.example.org", app.getStringExtra("linkUrl"));
        assertTrue(app.getStringExtra("imgUrl").endsWith("/img/music.png"));

        ((AdapterView<?>) main.findViewById(R.id.popularGrid)).performItemClick(null, 2, 0);
        // After idling so the visit is stored, showHome lists exactly that one visit in recent
        // history, and clicking it reloads the same URL.
        assertEquals("https://mail.yahoo.com", MainActivity.browserFrag.mWebView.getUrl());
        Host.idle(10);
        MainActivity.browserFrag.showHome();
        ListView recent = main.findViewById(R.id.recentHistoryList);
        assertEquals(1, recent.getAdapter().getCount());
        recent.performItemClick(null, 0, 0);
        assertEquals("https://mail.yahoo.com", shadowOf(MainActivity.browserFrag.mWebView).getLastLoadedUrl());
    }

    @Test
    public void offlineStartReadsTheSavedListsBack() throws Exception {
        // The first start with the server up, plus a short idle, lets the lists be saved. With the
        // server stopped, a second start must still fill the grids from that saved copy.
        startWithContent();
        Host.idle(10);
        ContentServer.stop();
        MainActivity offline = startWithContent();
        assertEquals(List.of("Wikipedia", "Weather", "Maps", "US News"), names(offline, R.id.mainGrid));
        assertEquals(List.of("Rain expected this weekend", "Local team wins final"), names(offline, R.id.topNewsGrid));
    }

    @Test
    public void theCountryListIsAskedWithTheDevicesCountry() throws Exception {
        // With hi-IN as the default locale, the fourth main grid item changes from US News to
        // India News, so the request has to carry the device's country.
        Locale.setDefault(new Locale("hi", "IN"));
        assertEquals(List.of("Wikipedia", "Weather", "Maps", "India News"), names(startWithContent(), R.id.mainGrid));
    }

    @Test
    public void typingShowsSuggestionsAndARowLoadsItsWords() throws Exception {
        MainActivity main = startWithContent();
        BrowserFragment browser = MainActivity.browserFrag;
        ListView list = main.findViewById(R.id.homeSuggestionList);
        browser.mFocusEditText.requestFocus();
        // Setting and then clearing the text fires the text watcher with an empty query, which
        // must show the list holding the two entries for an empty query.
        browser.mFocusEditText.setText("x");
        browser.mFocusEditText.setText("");
        Host.waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(List.of("weather today", "cricket score"), browser.arrayList);

        // Typing we yields four suggestions. The go icon on row 2 copies that row's words into the
        // edit box instead of searching.
        browser.mFocusEditText.setText("we");
        Host.waitFor(() -> browser.arrayList.size() == 4);
        assertEquals(List.of("weather", "weather today", "weather tomorrow", "web browser"), browser.arrayList);
        assertEquals(4, list.getAdapter().getCount());
        list.getAdapter().getView(2, null, list).findViewById(R.id.goImg).performClick();
        assertEquals("weather tomorrow", browser.mFocusEditText.getText().toString());

        // Picking engine 3 in the grid stores 3 under searchEngine. Clicking row 3 then searches
        // web browser with engine 3's prefix and the space encoded as %20.
        main.findViewById(R.id.searchEngineImg).performClick();
        ((AdapterView<?>) main.findViewById(R.id.searchEngineGrid)).performItemClick(null, 3, 0);
        assertEquals(3, main.getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE).getInt("searchEngine", 0));
        list.performItemClick(null, 3, 0);
        assertEquals(StaticArrays.search_source_url[3] + "web%20browser", browser.mWebView.getUrl());
    }

    @Test
    public void aFailedSuggestionCallLeavesTheListAsItWas() throws Exception {
        startWithContent();
        BrowserFragment browser = MainActivity.browserFrag;
        browser.mFocusEditText.requestFocus();
        browser.mFocusEditText.setText("cr");
        // The cr suggestions are loaded first; with the server stopped the we request fails. After
        // waiting on a condition that is never true, the list must still hold the cr results.
        Host.waitFor(() -> browser.arrayList.size() == 2);
        ContentServer.stop();
        browser.mFocusEditText.setText("we");
        Host.waitFor(() -> false);
        assertEquals(List.of("cricket", "cricket score"), browser.arrayList);
    }

    @Test
    public void appScreenLoadsItsLinkWalksBackAndShowsOfflineWithoutNetwork() {
        Intent intent = new Intent().putExtra("linkUrl", "https://chat.example.org").putExtra("imgUrl", "x");
        AppBrowseActivity app = Robolectric.buildActivity(AppBrowseActivity.class, intent).setup().get();
        assertEquals("https://chat.example.org", app.advanceWebview.getUrl());
        // The first URL is pushed onto the shadow's history so that a back entry exists; after the
        // second load, back must return to it.
        shadowOf(app.advanceWebview).pushEntryToHistory("https://chat.example.org");
        Host.completeLoads(app.advanceWebview);
        app.advanceWebview.loadUrl("https://chat.example.org/room");
        Host.idle(10);
        app.onBackPressed();
        assertEquals("https://chat.example.org", app.advanceWebview.getUrl());

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // With no active network, a freshly created screen shows the offline layout and hides the
        // web view instead of loading.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppBrowseActivity offline = Robolectric.buildActivity(AppBrowseActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, offline.netConnLayout.getVisibility());
        assertEquals(View.GONE, offline.advanceWebview.getVisibility());
    }
}
