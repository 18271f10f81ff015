package com.ralvovio.world.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvovio.world.browser.Commonfile.Utility;
import com.ralvovio.world.browser.Database.RecordsDatabase;
import com.ralvovio.world.browser.activity.HistoryActivity;
import com.ralvovio.world.browser.activity.MainActivity;
import com.ralvovio.world.browser.activity.SettingActivity;
import com.ralvovio.world.browser.fragment.BrowserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Jobs 6, 7 and 8: tabs, history and bookmarks, and the menu. */
@RunWith(RobolectricTestRunner.class)
public class TabsHistoryMenuTest {

    /**
     * The addresses of MainActivity's tab list, in order, for comparing with the bar and the rows.
     */
    private static List<String> tabUrls(MainActivity main) {
        List<String> urls = new ArrayList<>();
        main.getTabs().forEach(tab -> urls.add(tab.getUrl()));
        return urls;
    }

    /**
     * Tapping the tab counter opens the tab list; the short idle lets its rows bind.
     */
    private static RecyclerView openTabList(MainActivity main) {
        main.findViewById(R.id.tabCountText).performClick();
        Host.idle(10);
        return main.findViewById(R.id.tabRecycler);
    }

    /**
     * Opens the menu, turns the pager to the given page and taps the grid item at that position in
     * that page's fragment view; the 1100 ms idle lets delayed actions run.
     */
    private static void menuItem(MainActivity main, int page, int position) {
        main.findViewById(R.id.menuBtn).performClick();
        Host.idle(10);
        ViewPager pager = main.findViewById(R.id.menuPager);
        pager.setCurrentItem(page);
        Host.idle(10);
        GridView grid = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.custom_menuGrid1);
        grid.performItemClick(null, position, 0);
        Host.idle(1100);
    }

    @Test
    public void newTabsAreListedSelectedAndClosed() {
        MainActivity main = Host.startMain(new Intent()).get();
        BrowserFragment browser = MainActivity.browserFrag;
        browser.onFilterUrl("", "a.example");
        main.findViewById(R.id.newTabBtn).performClick();
        Host.idle(10);
        // A new tab shows the home layout until something is loaded into it.
        assertEquals(View.VISIBLE, browser.homeFragLayout.getVisibility());
        browser.onFilterUrl("", "b.example");
        Host.idle(10);
        assertEquals(2, MainActivity.myBar.getTabCount());
        assertEquals("2", ((android.widget.TextView) main.findViewById(R.id.tabCountText)).getText().toString());

        RecyclerView list = openTabList(main);
        assertEquals(2, list.getChildCount());
        list.getChildAt(0).performClick();
        assertEquals(0, MainActivity.myBar.getSelectedTab().getPosition());
        assertEquals("https://a.example", browser.mWebView.getUrl());
        // Choosing a row selects its tab, loads its page and hides the dimmed background of the
        // list.
        assertEquals(View.GONE, main.dimTabListBackground.getVisibility());

        list = openTabList(main);
        // Deletes the second row first, so the first row still refers to the remaining tab when it
        // is deleted.
        list.getChildAt(1).findViewById(R.id.deleteTab).performClick();
        list.getChildAt(0).findViewById(R.id.deleteTab).performClick();
        assertEquals(0, MainActivity.myBar.getTabCount());
        assertEquals(List.of(), tabUrls(main));
        // With no tabs left, the disabled back, forward and home views are shown.
        assertEquals(View.VISIBLE, main.goBackOff.getVisibility());
        assertEquals(View.VISIBLE, main.goForwardOff.getVisibility());
        assertEquals(View.VISIBLE, main.homeOff.getVisibility());
    }

    @Test
    public void closingATabKeepsTheBarAndTheRowsAligned() {
        MainActivity main = Host.startMain(new Intent()).get();
        // Tab 0 is used for a.example and a new tab is added before each later site, giving three
        // tabs with one page each.
        for (String site : new String[]{"a.example", "b.example", "c.example"}) {
            if (!site.equals("a.example")) {
                main.addNewTab();
            }
            MainActivity.browserFrag.onFilterUrl("", site);
            Host.idle(10);
        }
        RecyclerView list = openTabList(main);
        // Closing the middle row must remove the same tab from the bar and the list, leaving rows
        // 0 and 1 for a.example and c.example.
        list.getChildAt(1).findViewById(R.id.deleteTab).performClick();
        Host.idle(10);
        assertEquals(List.of("https://a.example", "https://c.example"), tabUrls(main));
        assertEquals(2, MainActivity.myBar.getTabCount());
        list.getChildAt(1).performClick();
        assertEquals("https://c.example", MainActivity.browserFrag.mWebView.getUrl());
        list.getChildAt(0).performClick();
        assertEquals("https://a.example", MainActivity.browserFrag.mWebView.getUrl());
    }

    @Test
    public void aRowFirstBoundToABlankTabShowsThePageOfTheNext() {
        MainActivity main = Host.startMain(new Intent()).get();
        // The first tab stays blank and b.example loads in the new one, so row 0 shows the default
        // text.
        main.addNewTab();
        MainActivity.browserFrag.onFilterUrl("", "b.example");
        Host.idle(10);
        RecyclerView list = openTabList(main);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.defaultText).getVisibility());
        // After deleting row 0, the same row view is bound to the b.example tab and must swap the
        // default text for its address.
        list.getChildAt(0).findViewById(R.id.deleteTab).performClick();
        Host.idle(10);
        View row = list.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.defaultText).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tabUrl).getVisibility());
        assertEquals("https://b.example", ((android.widget.TextView) row.findViewById(R.id.tabUrl)).getText().toString());
    }

    @Test
    public void historyAndBookmarksOpenTheirTabAndATappedRowLoads() {
        ActivityController<MainActivity> controller = Host.startMain(new Intent());
        MainActivity main = controller.get();
        main.onAddToBookmarkClicked();
        // Before any page is loaded there is nothing to bookmark, and only a toast answers.
        assertEquals("No page to bookmark", ShadowToast.getTextOfLatestToast());
        for (String site : new String[]{"a.example", "b.example"}) {
            MainActivity.browserFrag.onFilterUrl("", site);
            Host.idle(10);
            main.onAddToBookmarkClicked();
        }

        // Menu page 0, position 0 opens the bookmarks tab of HistoryActivity, passing 1 as
        // tabPosition.
        menuItem(main, 0, 0);
        Intent bookmarks = shadowOf(main).getNextStartedActivity();
        assertEquals(1, bookmarks.getIntExtra("tabPosition", -1));
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class, bookmarks).setup().get();
        Host.idle(10);
        assertEquals(1, screen.viewPager.getCurrentItem());
        RecyclerView rows = screen.findViewById(R.id.bookmarkRecycler);
        assertEquals(2, rows.getChildCount());
        // Deletes the second bookmark row and checks that the adapter drops it.
        rows.getChildAt(1).findViewById(R.id.btnDelete).performClick();
        Host.idle(10);
        assertEquals(1, rows.getAdapter().getItemCount());

        // Position 1 opens the same screen on its history tab, passing 0 as tabPosition.
        menuItem(main, 0, 1);
        Intent history = shadowOf(main).getNextStartedActivity();
        assertEquals(0, history.getIntExtra("tabPosition", -1));
        screen = Robolectric.buildActivity(HistoryActivity.class, history).setup().get();
        Host.idle(10);
        rows = screen.findViewById(R.id.historyRecycler);
        // The newest visit comes first, so row 0 is b.example and row 1 is a.example.
        assertEquals("https://b.example", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.adapterUrl)).getText().toString());
        // Tapping a history row finishes the screen; MainActivity loads that address when it
        // resumes and resets isHistoryCall.
        rows.getChildAt(1).performClick();
        assertTrue(screen.isFinishing());

        controller.pause().resume();
        assertEquals("https://a.example", MainActivity.browserFrag.mWebView.getUrl());
        assertFalse(HistoryActivity.isHistoryCall);
    }

    @Test
    public void clearAllAsksFirstAndAnEmptyListOnlySaysSo() {
        MainActivity main = Host.startMain(new Intent()).get();
        MainActivity.browserFrag.onFilterUrl("", "a.example");
        Host.idle(10);
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class, new Intent().putExtra("tabPosition", 0)).setup().get();
        Host.idle(10);
        screen.findViewById(R.id.history_del).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Counted once the confirm dialog is shown; from here to the end exactly one more dialog
        // may be shown.
        int dialogs = ShadowDialog.getShownDialogs().size();
        assertEquals(1, Host.count(RecordsDatabase.TABLE_HISTORY));
        dialog.findViewById(R.id.yes).performClick();
        Host.idle(1100);
        assertEquals(0, Host.count(RecordsDatabase.TABLE_HISTORY));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.historyRecycler)).getAdapter().getItemCount());

        // On an empty list the delete button only toasts.
        screen.findViewById(R.id.history_del).performClick();
        assertEquals("No History data available for Delete.", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aRecreatedHistoryScreenStillClearsBothLists() {
        MainActivity main = Host.startMain(new Intent()).get();
        MainActivity.browserFrag.onFilterUrl("", "a.example");
        Host.idle(10);
        main.onAddToBookmarkClicked();
        ActivityController<HistoryActivity> controller =
                Robolectric.buildActivity(HistoryActivity.class, new Intent().putExtra("tabPosition", 0)).setup();
        // The screen is recreated before its buttons are used, so both clear actions must work on
        // the new instance.
        controller.recreate();
        Host.idle(10);
        for (int button : new int[]{R.id.history_del, R.id.bookmark_del}) {
            controller.get().findViewById(button).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            Host.idle(1100);
        }
        assertEquals(0, Host.count(RecordsDatabase.TABLE_HISTORY));
        assertEquals(0, Host.count(RecordsDatabase.TABLE_BOOKMARK));
        assertEquals(0, ((RecyclerView) controller.get().findViewById(R.id.bookmarkRecycler)).getAdapter().getItemCount());
    }

    @Test
    public void menuItemsDoTheirJobs() {
        ActivityController<MainActivity> controller = Host.startMain(new Intent());
        MainActivity main = controller.get();
        BrowserFragment browser = MainActivity.browserFrag;
        browser.onFilterUrl("", "a.example");
        Host.idle(10);

        // Page 0, position 5 puts a color overlay on the main layout and hides the bottom menu
        // bar.
        menuItem(main, 0, 5);
        assertTrue(main.findViewById(R.id.mainLayout).getForeground() instanceof ColorDrawable);
        assertEquals(View.GONE, main.bottomMenuBar.getVisibility());
        // Position 6 switches to the desktop agent and reloads the page once.
        menuItem(main, 0, 6);
        assertEquals(Utility.DESKTOP_USER_AGENT, browser.mWebView.getSettings().getUserAgentString());
        assertEquals(1, shadowOf(browser.mWebView).getReloadInvocations());
        menuItem(main, 0, 2);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Page 1, position 0 goes full screen and hides the bars; a second tap shows the page bar
        // again.
        menuItem(main, 1, 0);
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.GONE, main.bottomBar.getVisibility());
        assertFalse(MainActivity.myBar.isShowing());
        menuItem(main, 1, 0);
        assertEquals(View.VISIBLE, browser.pageBar.getVisibility());

        // Position 1 pins a shortcut that opens the current address in MainActivity.
        menuItem(main, 1, 1);
        Intent shortcut = main.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();
        assertEquals(Uri.parse("https://a.example"), shortcut.getData());
        assertEquals(MainActivity.class.getName(), shortcut.getComponent().getClassName());
        menuItem(main, 1, 2);
        assertEquals(View.VISIBLE, main.findBar.getVisibility());
        // Position 3 starts a share chooser with the page address as its text.
        menuItem(main, 1, 3);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://a.example", share.getStringExtra(Intent.EXTRA_TEXT));

        // Robolectric's web view has no engine to give it a frame: set the one a device would.
        ReflectionHelpers.setField(browser.mWebView, "mRight", 320);
        ReflectionHelpers.setField(browser.mWebView, "mBottom", 400);
        // The screenshot is shared through a chooser whose stream is a content URI.
        main.findViewById(R.id.screenshotBtn).performClick();
        Host.idle(1100);
        Intent image = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) image.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // This second screenshot is still pending when the activity is destroyed; the idle must
        // then start nothing.
        main.findViewById(R.id.screenshotBtn).performClick();
        controller.pause().stop().destroy();
        Host.idle(1100);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void adBlockerStaysBehindThePremiumCheck() throws Exception {
        MainActivity main = Host.startMain(new Intent()).get();
        BrowserFragment browser = MainActivity.browserFrag;
        // A request to an ad host URL, used to see whether the blocker answers it.
        WebResourceRequest adRequest = request("https://ads.doubleclick.net/x.js");

        // Without the premium preference, the item only shows the premium panel and blocking stays
        // off.
        menuItem(main, 0, 3);
        assertEquals(View.VISIBLE, main.premieum_feature_layout.getVisibility());
        main.findViewById(R.id.premiumClose).performClick();
        assertEquals(View.GONE, main.premieum_feature_layout.getVisibility());
        assertNull(shadowOf(browser.mWebView).getWebViewClient().shouldInterceptRequest(browser.mWebView, adRequest));

        // Setting premieumFeature to 1 lets the same item turn blocking on.
        main.getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE).edit().putInt("premieumFeature", 1).commit();
        menuItem(main, 0, 3);
        // Once on, an ad request gets an empty response, while an ordinary script URL still passes
        // through as null.
        assertEquals(0, shadowOf(browser.mWebView).getWebViewClient().shouldInterceptRequest(browser.mWebView, adRequest).getData().available());
        assertNull(shadowOf(browser.mWebView).getWebViewClient().shouldInterceptRequest(browser.mWebView, request("https://example.com/x.js")));
        // Tapping the item again turns blocking off.
        menuItem(main, 0, 3);
        assertNull(shadowOf(browser.mWebView).getWebViewClient().shouldInterceptRequest(browser.mWebView, adRequest));
    }

    /**
     * A minimal GET request for a sub-frame with no headers and no gesture, built by hand for
     * calling shouldInterceptRequest directly.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Map.of(); }
        };
    }
}
