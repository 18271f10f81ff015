/*
 * Builds the browser screen around one BrowserFragment and routes the bottom-bar, menu and
 * find-bar actions to it. Tabs live in two places that must stay aligned by position: the TAB rows
 * in RecordsDatabase and the tabs of the action bar. Selecting a tab reads its row and makes
 * BrowserFragment show that page, and BrowserFragment writes each finished page back to the row.
 * Toggles made here are stored in the "MyPrefrance" preferences, which BrowserFragment reads too.
 * The fragment and the action bar are published through static fields.
 */
package com.ralvovio.world.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvovio.world.browser.Adapter.TabListRecyclerAdapter;
import com.ralvovio.world.browser.Adapter.ViewPagerAdapter;
import com.ralvovio.world.browser.Database.RecordsDatabase;
import com.ralvovio.world.browser.Model.DownloadDataModel;
import com.ralvovio.world.browser.Model.TabsModel;
import com.ralvovio.world.browser.R;
import com.ralvovio.world.browser.fragment.BrowserFragment;
import com.ralvovio.world.browser.fragment.CustomMenuFragment1;
import com.ralvovio.world.browser.fragment.CustomMenuFragment2;
import com.ralvovio.world.browser.fragment.FileManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The browser's window: BrowserFragment, the bottom bar (back, forward, home, tabs, menu,
 * downloads), the tab list, the menu pager and the find bar. myBar is the action bar in tab
 * navigation mode; each of its tabs stands for the TAB row at the same position.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static and replaced on each onCreate; the number on tabCountText is read from its tabs, not
     * from the TAB table.
     */
    public static ActionBar myBar;
    /**
     * Static; set in onCreate from the fragment in the layout, and every button handler here goes
     * through it.
     */
    public static BrowserFragment browserFrag;
    /**
     * Each control has an On view and an Off view; BrowserFragment.setNavigation shows exactly one
     * view of each pair.
     */
    public View goBackOn, goBackOff, goForwardOn, goForwardOff, homeOn, homeOff;
    public RelativeLayout dimTabListBackground, premieum_feature_layout;
    public LinearLayout bottomBar, bottomMenuBar, findBar;
    private FrameLayout mainLayout, downloadContainer;
    private TextView tabCountText;
    private RecyclerView tabRecycler;
    private SharedPreferences pref;
    private RecordsDatabase recordsDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pref = getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
        recordsDatabase = new RecordsDatabase(this);

        mainLayout = findViewById(R.id.mainLayout);
        myBar = getSupportActionBar();
        // Tab navigation mode is what makes addTab and the TabListener callbacks that switch tabs
        // work.
        myBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        goBackOn = findViewById(R.id.goBackOn);
        goBackOff = findViewById(R.id.goBackOff);
        goForwardOn = findViewById(R.id.goForwardOn);
        goForwardOff = findViewById(R.id.goForwardOff);
        homeOn = findViewById(R.id.homeOn);
        homeOff = findViewById(R.id.homeOff);
        tabCountText = findViewById(R.id.tabCountText);
        bottomBar = findViewById(R.id.bottomBar);
        bottomMenuBar = findViewById(R.id.bottomMenuBar);
        findBar = findViewById(R.id.findBar);
        dimTabListBackground = findViewById(R.id.dimTabListBackground);
        premieum_feature_layout = findViewById(R.id.premieum_feature_layout);
        downloadContainer = findViewById(R.id.downloadContainer);
        tabRecycler = findViewById(R.id.tabRecycler);
        tabRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        browserFrag = (BrowserFragment) getSupportFragmentManager().findFragmentById(R.id.browserFragment);

        goBackOn.setOnClickListener(v -> browserFrag.goBack());
        goForwardOn.setOnClickListener(v -> browserFrag.goForward());
        homeOn.setOnClickListener(v -> browserFrag.showHome());
        findViewById(R.id.newTabBtn).setOnClickListener(v -> addNewTab());
        tabCountText.setOnClickListener(v -> {
            // A new adapter is built each time the list opens, so it shows the TAB rows as they
            // are now, including the titles and URLs written when pages finished.
            tabRecycler.setAdapter(new TabListRecyclerAdapter(this, this, getTabs()));
            dimTabListBackground.setVisibility(View.VISIBLE);
        });
        dimTabListBackground.setOnClickListener(v -> dimTabListBackground.setVisibility(View.GONE));
        findViewById(R.id.premiumClose).setOnClickListener(v -> premieum_feature_layout.setVisibility(View.GONE));
        findViewById(R.id.menuBtn).setOnClickListener(v ->
                bottomMenuBar.setVisibility(bottomMenuBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.downloadBtn).setOnClickListener(v -> showDownloads());

        ViewPager menuPager = findViewById(R.id.menuPager);
        menuPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), this,
                Arrays.<Fragment>asList(new CustomMenuFragment1(this), new CustomMenuFragment2(this))));

        EditText findText = findViewById(R.id.findText);
        findText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit restarts the search over the whole page, and WebView reports the
                // matches asynchronously.
                browserFrag.mWebView.findAllAsync(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // true searches forward from the current match.
        findViewById(R.id.findNext).setOnClickListener(v -> browserFrag.mWebView.findNext(true));
        findViewById(R.id.findClose).setOnClickListener(v -> {
            browserFrag.mWebView.clearMatches();
            findBar.setVisibility(View.GONE);
        });

        // The browser opens with one tab on the home page.
        recordsDatabase.deleteTable(RecordsDatabase.TABLE_TABS);
        // Because the TAB rows were cleared and myBar starts with no tabs, the first row and the
        // first tab both take position 0.
        addNewTab();
        // Reader mode and full screen are stored preferences, so their state comes back on each
        // start.
        if (pref.getBoolean("isReaderMode", false)) {
            mainLayout.setForeground(new ColorDrawable(getResources().getColor(R.color.light_yellow)));
        }
        if (pref.getBoolean("isFullScreen", false)) {
            setFullScreen(true);
        }
        // Handles a link that started the activity; links that arrive later come through
        // onNewIntent.
        openIntentUrl(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openIntentUrl(intent);
    }

    /**
     * A http/https VIEW intent (a link from another app, or a home-screen shortcut) loads its
     * address.
     */
    private void openIntentUrl(Intent intent) {
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            // The data string serves as both title and address; an http or https address contains
            // "://", so onFilterUrl loads it unchanged.
            browserFrag.onFilterUrl(intent.getDataString(), intent.getDataString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so changes made in SettingActivity or Accessbility take effect on
        // return.
        browserFrag.applySettings();
        if (HistoryActivity.isHistoryCall) {
            // The flag is cleared before loading, so the chosen entry loads once and not on every
            // later resume.
            HistoryActivity.isHistoryCall = false;
            browserFrag.onFilterUrl(pref.getString("historyTitle", ""), pref.getString("historyUrl", ""));
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the top overlay first: the tab list, then the menu, then downloads. Only after
        // that does back walk the page history, and when goBack returns false (the home page is on
        // show) the activity's default back runs.
        if (dimTabListBackground.getVisibility() == View.VISIBLE) {
            dimTabListBackground.setVisibility(View.GONE);
        } else if (bottomMenuBar.getVisibility() == View.VISIBLE) {
            hideBottomMenuBar();
        } else if (downloadContainer.getVisibility() == View.VISIBLE) {
            downloadContainer.setVisibility(View.GONE);
        } else if (!browserFrag.goBack()) {
            super.onBackPressed();
        }
    }

    /**
     * The TAB rows, oldest first, so that their positions match the tabs of myBar.
     */
    public ArrayList<TabsModel> getTabs() {
        ArrayList<TabsModel> tabs = new ArrayList<>();
        Cursor cursor = recordsDatabase.getAllData(RecordsDatabase.TABLE_TABS);
        while (cursor.moveToNext()) {
            tabs.add(new TabsModel(cursor.getString(cursor.getColumnIndexOrThrow(RecordsDatabase.COLUMN_TITLE)),
                    cursor.getString(cursor.getColumnIndexOrThrow(RecordsDatabase.COLUMN_URL)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(RecordsDatabase.COLUMN_ID))));
        }
        cursor.close();
        return tabs;
    }

    public void addNewTab() {
        // The row is inserted before the tab is added because addTab with true selects the tab at
        // once, and the listener then reads the row at the tab's position; a new row has an empty
        // URL, so the home page shows.
        recordsDatabase.insertData("", "", RecordsDatabase.TABLE_TABS);
        myBar.addTab(myBar.newTab().setText("Tab").setTabListener(new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                // The position is read when the tab is selected, so it follows the tab's current
                // place in the bar.
                onGetPrefTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }
        }), true);
        getTabCountText();
    }

    public void getTabCountText() {
        // Counts the action bar's tabs, not the TAB rows.
        tabCountText.setText(String.valueOf(myBar.getTabCount()));
    }

    /**
     * Makes the tab at this position the browser's tab: its page loads, or the home page shows
     * when it has none. The tab already on show is left as it is.
     */
    public void onGetPrefTab(int position) {
        ArrayList<TabsModel> tabs = getTabs();
        // Example: with rows of ids 7 and 9, position 1 returns at once while tabId is 9, and
        // position 2 returns because there is no third row.
        if (position >= tabs.size() || tabs.get(position).getId() == browserFrag.tabId) {
            return;
        }
        TabsModel tab = tabs.get(position);
        // tabId is set before loading because loadPage copies it into the id whose row receives
        // the finished page.
        browserFrag.tabId = tab.getId();
        String url = tab.getUrl();
        // A row that holds about:blank also counts as having no page.
        if (url == null || url.isEmpty() || url.equals("about:blank")) {
            browserFrag.showHome();
        } else {
            browserFrag.loadPage(url);
        }
    }

    public void hideBottomMenuBar() {
        bottomMenuBar.setVisibility(View.GONE);
    }

    private void showDownloads() {
        ArrayList<DownloadDataModel> downloads = new ArrayList<>();
        Cursor cursor = recordsDatabase.getAllData(RecordsDatabase.TABLE_DOWNLOAD_INFO);
        while (cursor.moveToNext()) {
            downloads.add(new DownloadDataModel(cursor));
        }
        cursor.close();
        // A new FileManager replaces any earlier one, and commitNow runs the transaction before
        // the container is made visible.
        getSupportFragmentManager().beginTransaction().replace(R.id.downloadContainer, new FileManager(this, downloads)).commitNow();
        downloadContainer.setVisibility(View.VISIBLE);
    }

    public void onBookmarkClicked() {
        // Both this method and onHistoryClicked open HistoryActivity; only the tabPosition extra
        // differs, 1 here and 0 there.
        startActivity(new Intent(this, HistoryActivity.class).putExtra("tabPosition", 1));
    }

    public void onHistoryClicked() {
        startActivity(new Intent(this, HistoryActivity.class).putExtra("tabPosition", 0));
    }

    public void onClearDataClicked() {
        startActivity(new Intent(this, SettingActivity.class));
    }

    public void onAdsBlockClicked() {
        // BrowserFragment.isAdHost reads this flag on every request, so the change takes effect
        // without a reload, but only while premieumFeature is at least 1.
        boolean blocked = !pref.getBoolean("isAdsBlocked", false);
        pref.edit().putBoolean("isAdsBlocked", blocked).commit();
        Toast.makeText(this, blocked ? "Ad Blocker on" : "Ad Blocker off", Toast.LENGTH_SHORT).show();
    }

    public void onAddToBookmarkClicked() {
        // currentUrl is null on the home page, so the home page is never bookmarked.
        String url = browserFrag.currentUrl();
        if (url == null) {
            Toast.makeText(this, "No page to bookmark", Toast.LENGTH_SHORT).show();
            return;
        }
        recordsDatabase.insertData(browserFrag.currentTitle(), url, RecordsDatabase.TABLE_BOOKMARK);
        Toast.makeText(this, "Bookmark added", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reader Mode lays the light_yellow tint over the browser, as the other screens do.
     */
    public void onReaderModeClicked() {
        boolean readerMode = !pref.getBoolean("isReaderMode", false);
        pref.edit().putBoolean("isReaderMode", readerMode).commit();
        // Turning reader mode off removes the foreground entirely.
        mainLayout.setForeground(readerMode ? new ColorDrawable(getResources().getColor(R.color.light_yellow)) : null);
    }

    public void onChangeViewClicked() {
        pref.edit().putBoolean("isDesktopMode", !pref.getBoolean("isDesktopMode", false)).commit();
        // The preference is written before applyUserAgent, which reads it; reload then fetches the
        // page again with the new user agent and viewport settings.
        browserFrag.applyUserAgent();
        browserFrag.mWebView.reload();
    }

    public void onInCogonitoClicked() {
        boolean incognito = !pref.getBoolean("isIncogonito", false);
        // BrowserFragment checks this flag as each page finishes, so pages that finish while it is
        // on add no HISTORY row.
        pref.edit().putBoolean("isIncogonito", incognito).commit();
        Toast.makeText(this, incognito ? "Incognito on" : "Incognito off", Toast.LENGTH_SHORT).show();
    }

    public void onFullScreenClicked() {
        boolean fullScreen = !pref.getBoolean("isFullScreen", false);
        pref.edit().putBoolean("isFullScreen", fullScreen).commit();
        setFullScreen(fullScreen);
    }

    private void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Full screen hides the status bar, the action bar with its tabs, the bottom bar and
            // the fragment's page bar; onUpOrCancelMotionEvent also reads isFullScreen, so
            // scrolling down does not bring the page bar back.
            myBar.hide();
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            myBar.show();
        }
        bottomBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        browserFrag.pageBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
    }

    /**
     * Asks the launcher to pin a shortcut whose intent opens the current page in this activity.
     */
    public void createShortCut() {
        String url = browserFrag.currentUrl();
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        // Pinning needs a launcher that supports it; the same toast covers that case and the home
        // page.
        if (url == null || !shortcutManager.isRequestPinShortcutSupported()) {
            Toast.makeText(this, "No page for a shortcut", Toast.LENGTH_SHORT).show();
            return;
        }
        // The intent names this activity explicitly and carries the page as its data, so tapping
        // the shortcut reaches openIntentUrl through onCreate or onNewIntent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url), this, MainActivity.class);
        // The URL doubles as the shortcut id, so pinning the same page twice reuses that id.
        ShortcutInfo shortcut = new ShortcutInfo.Builder(this, url)
                .setShortLabel(browserFrag.currentTitle())
                .setIcon(Icon.createWithResource(this, R.drawable.short_but_icon))
                .setIntent(intent)
                .build();
        shortcutManager.requestPinShortcut(shortcut, null);
    }

    public void findTextInWebView() {
        // Only shows the bar; the search starts once text is typed into findText.
        findBar.setVisibility(View.VISIBLE);
    }

    public void onShareClicked() {
        String url = browserFrag.currentUrl();
        if (url == null) {
            Toast.makeText(this, "No page to share", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(intent, "Share Link"));
    }
}
