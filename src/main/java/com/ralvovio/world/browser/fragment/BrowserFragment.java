/*
 * Runs the browser's content area: a home layout built from server lists and stored data, and a
 * page layout with one web view that shows whichever tab MainActivity selects. Typed or tapped
 * text goes through onFilterUrl to loadPage, which switches to the page layout and records which
 * tab to update. When a page finishes, the WebViewClient writes it to HISTORY (unless incognito)
 * and back to that tab's row, then refreshes MainActivity's back, forward and home buttons. The
 * home lists are fetched on background threads and saved, and they are read back from saved files
 * when a fetch fails. Screenshots are shared after a one-second wait together with an interstitial
 * ad.
 */
package com.ralvovio.world.browser.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.ralvovio.world.browser.Adapter.CustomGridAdapter;
import com.ralvovio.world.browser.Adapter.CustomSearchAdapter;
import com.ralvovio.world.browser.Adapter.GridViewAdapter;
import com.ralvovio.world.browser.Adapter.HistoryAdapter;
import com.ralvovio.world.browser.Adapter.HomeImagesRecyclerAdapter;
import com.ralvovio.world.browser.Adapter.NewsGridAdapter;
import com.ralvovio.world.browser.Commonfile.AsyncTaskSinghalton;
import com.ralvovio.world.browser.Commonfile.StaticArrays;
import com.ralvovio.world.browser.Commonfile.Utility;
import com.ralvovio.world.browser.CustomFile.MyCustomWebview;
import com.ralvovio.world.browser.CustomFile.ScrollState;
import com.ralvovio.world.browser.Database.RecordsDatabase;
import com.ralvovio.world.browser.Interface.ApiInterface;
import com.ralvovio.world.browser.Interface.MyCustomWebviewScrollCallback;
import com.ralvovio.world.browser.Model.AVSResults;
import com.ralvovio.world.browser.Model.DynamicResults;
import com.ralvovio.world.browser.Model.HistoryModel;
import com.ralvovio.world.browser.Model.HomeMainGridResults;
import com.ralvovio.world.browser.Model.MySearchPojo;
import com.ralvovio.world.browser.Model.PrivateNewsResult;
import com.ralvovio.world.browser.Model.SearchResultModel;
import com.ralvovio.world.browser.R;
import com.ralvovio.world.browser.activity.AppBrowseActivity;
import com.ralvovio.world.browser.activity.MainActivity;
import com.ralvovio.world.browser.activity.SettingActivity;
import com.ralvovio.world.browser.asynktask.DownloadFileAsynkTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The home page (address field, search engine, the server's lists, popular and news sites, recent
 * history) and the page bar with the web view of the selected tab.
 */
public class BrowserFragment extends Fragment implements MyCustomWebviewScrollCallback {

    /**
     * Static and public; replaced on each onCreateView with a helper bound to the activity.
     */
    public static RecordsDatabase recordsDatabase;
    /**
     * Built only while it is still null, so every later view reuses the first instance.
     */
    private static ApiInterface apiInterface;
    /**
     * The suggestions on show; both suggestion lists look up their taps in it by position, and
     * showSuggestions refills this same instance.
     */
    public ArrayList<String> arrayList = new ArrayList<>();
    /**
     * The server's search words shown when a focused field is empty; loadHomeContent fills it.
     */
    private ArrayList<String> dynamicKeys = new ArrayList<>();
    public LinearLayout homeFragLayout, webLayout, pageBar;
    public EditText mFocusEditText, searchViewText;
    public MyCustomWebview mWebView;
    private ListView homeSuggestionList, webSuggestionList;
    private GridView searchEngineGrid;
    private ImageView searchEngineImg;
    public ProgressDialog adsdialog;
    /**
     * The id of the TAB row that the web view shows.
     */
    public int tabId;
    /**
     * The tab whose page the web view is loading: its row gets the page when it finishes, even
     * if another tab was selected meanwhile.
     */
    private int pageTabId;
    private SharedPreferences pref;
    private MainActivity mainActivity;
    private InterstitialAd F_intertitial;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private View root;
    /**
     * Carries the delayed screenshot share; onDestroyView removes its pending callbacks.
     */
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.browser_fragment, container, false);
        mainActivity = (MainActivity) getActivity();
        pref = mainActivity.getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
        recordsDatabase = new RecordsDatabase(mainActivity);
        if (apiInterface == null) {
            apiInterface = new Retrofit.Builder().baseUrl(getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface.class);
        }
        adsdialog = new ProgressDialog(mainActivity);
        adsdialog.setMessage("Please Wait Show Ads...");
        loadInterstitials();

        homeFragLayout = root.findViewById(R.id.homeFragLayout);
        webLayout = root.findViewById(R.id.webLayout);
        pageBar = root.findViewById(R.id.pageBar);
        mFocusEditText = root.findViewById(R.id.mFocusEditText);
        searchViewText = root.findViewById(R.id.searchViewText);
        homeSuggestionList = root.findViewById(R.id.homeSuggestionList);
        webSuggestionList = root.findViewById(R.id.webSuggestionList);
        searchEngineGrid = root.findViewById(R.id.searchEngineGrid);
        searchEngineImg = root.findViewById(R.id.searchEngineImg);
        mWebView = root.findViewById(R.id.mWebView);

        // Both address fields behave alike: any editor action loads the text, and typing asks for
        // suggestions.
        for (EditText field : new EditText[]{mFocusEditText, searchViewText}) {
            field.setOnEditorActionListener((v, actionId, event) -> {
                onFilterUrl(v.getText().toString(), v.getText().toString());
                return true;
            });
            field.addTextChangedListener(new SuggestionWatcher(field));
        }
        root.findViewById(R.id.homeGoBtn).setOnClickListener(v -> onFilterUrl(mFocusEditText.getText().toString(), mFocusEditText.getText().toString()));
        root.findViewById(R.id.webGoBtn).setOnClickListener(v -> onFilterUrl(searchViewText.getText().toString(), searchViewText.getText().toString()));
        root.findViewById(R.id.screenshotBtn).setOnClickListener(v -> shareScreenShot());
        // One listener serves both lists; the positions index arrayList, which holds whatever was
        // shown last.
        AdapterView.OnItemClickListener loadSuggestion = (parent, view, position, id) -> onFilterUrl(arrayList.get(position), arrayList.get(position));
        homeSuggestionList.setOnItemClickListener(loadSuggestion);
        webSuggestionList.setOnItemClickListener(loadSuggestion);
        setSearchEngines();

        setWebView();
        loadHomeContent();
        return root;
    }

    /**
     * A screenshot taken in the last second is not shared once the view is gone.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        adsdialog.dismiss();
        super.onDestroyView();
    }

    private void setWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setDomStorageEnabled(true);
        // JavaScript is on unless "isjavascript" is true; applySettings uses the same test.
        settings.setJavaScriptEnabled(!pref.getBoolean("isjavascript", false));
        // Text zoom in percent, as Accessbility stores it: 75, 100 or 150.
        settings.setTextZoom(pref.getInt("fontSize", 100));
        applyUserAgent();
        mWebView.setScrollViewCallbacks(this);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // WebView calls this for each request off the main thread; a blocked request gets
                // an empty text response instead of the network resource.
                if (isAdHost(request.getUrl().getHost())) {
                    return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Also runs for redirects and link clicks, so the field follows navigations that
                // did not start in loadPage.
                searchViewText.setText(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A page without a title is stored under its address.
                String title = view.getTitle() == null || view.getTitle().isEmpty() ? url : view.getTitle();
                if (!pref.getBoolean("isIncogonito", false)) {
                    recordsDatabase.insertData(title, url, RecordsDatabase.TABLE_HISTORY);
                }
                // The tab row is updated even in incognito; only the HISTORY row depends on the
                // flag.
                recordsDatabase.updateTab(title, url, pageTabId);
                setNavigation();
            }
        });
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            // guessFileName builds a name from the Content-Disposition header, the URL and the
            // MIME type.
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
            DownloadFileAsynkTask task = new DownloadFileAsynkTask(mainActivity, false);
            // The task is registered with the singleton before it starts, then runs on the shared
            // thread-pool executor with the URL and the file name as its arguments.
            AsyncTaskSinghalton.getInstance().addAsyncTask(task);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, fileName);
            Toast.makeText(mainActivity, "Download started: " + fileName, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * True while the ad blocker is on (a premium feature) and the host or one of its parents is in
     * the ad_hosts array.
     */
    public boolean isAdHost(String host) {
        if (host == null || !pref.getBoolean("isAdsBlocked", false) || pref.getInt("premieumFeature", 0) < 1) {
            return false;
        }
        for (String adHost : getResources().getStringArray(R.array.ad_hosts)) {
            // The leading dot limits matches to whole labels: with "example.com" listed,
            // "example.com" and "cdn.example.com" match but "badexample.com" does not.
            if (host.equals(adHost) || host.endsWith("." + adHost)) {
                return true;
            }
        }
        return false;
    }

    public void applyUserAgent() {
        boolean desktop = pref.getBoolean("isDesktopMode", false);
        WebSettings settings = mWebView.getSettings();
        // Desktop mode pairs the desktop user agent with a wide viewport and overview scaling, so
        // full-width layouts fit the screen; mobile mode turns both off.
        settings.setUserAgentString(desktop ? Utility.DESKTOP_USER_AGENT : Utility.MOBILE_USER_AGENT);
        settings.setUseWideViewPort(desktop);
        settings.setLoadWithOverviewMode(desktop);
    }

    /**
     * Applies what SettingActivity and Accessbility changed; each flag is cleared once applied.
     */
    public void applySettings() {
        if (SettingActivity.isJavaScriptEnabled) {
            SettingActivity.isJavaScriptEnabled = false;
            mWebView.getSettings().setJavaScriptEnabled(!pref.getBoolean("isjavascript", false));
        }
        if (SettingActivity.isDestopView) {
            SettingActivity.isDestopView = false;
            applyUserAgent();
            // The reload is needed because the new user agent only applies to requests made after
            // it is set.
            mWebView.reload();
        }
        if (SettingActivity.isFontSize) {
            SettingActivity.isFontSize = false;
            mWebView.getSettings().setTextZoom(pref.getInt("fontSize", 100));
        }
        // Applied on every call without a flag: cookies are accepted unless "isCookies" is true.
        CookieManager.getInstance().setAcceptCookie(!pref.getBoolean("isCookies", false));
    }

    /**
     * Loads what was typed or tapped: an address (with https:// added when it has no scheme), or
     * words for the chosen search engine. An empty text loads nothing.
     */
    public void onFilterUrl(String title, String url) {
        String text = url == null ? "" : url.trim();
        if (text.isEmpty()) {
            return;
        }
        // Anything that contains "://" loads unchanged, whatever its scheme.
        if (text.contains("://")) {
            loadPage(text);
        } else if (!text.contains(" ") && Patterns.WEB_URL.matcher(text).matches()) {
            loadPage("https://" + text);
        } else {
            // searchEngine holds a grid position from setSearchEngines and indexes
            // search_source_url directly.
            loadPage(StaticArrays.search_source_url[pref.getInt("searchEngine", 0)] + Uri.encode(text));
        }
    }

    public void loadPage(String url) {
        // Focus is cleared first because SuggestionWatcher ignores fields without focus, so the
        // URL written into searchViewText here and in onPageStarted starts no suggestion request.
        mFocusEditText.clearFocus();
        searchViewText.clearFocus();
        homeSuggestionList.setVisibility(View.GONE);
        webSuggestionList.setVisibility(View.GONE);
        homeFragLayout.setVisibility(View.GONE);
        webLayout.setVisibility(View.VISIBLE);
        searchViewText.setText(url);
        // Captures the tab whose row onPageFinished will update.
        pageTabId = tabId;
        mWebView.loadUrl(url);
        // Called right after loadUrl; onPageFinished refreshes the buttons again once the history
        // has changed.
        setNavigation();
    }

    public void showHome() {
        webLayout.setVisibility(View.GONE);
        homeFragLayout.setVisibility(View.VISIBLE);
        // Clearing the field removes the last query; if the field has focus, the watcher then
        // shows the server's search words.
        mFocusEditText.setText("");
        // Read again so that pages visited since the home page last showed appear.
        showRecentHistory();
        setNavigation();
    }

    /**
     * Back walks the page's history, then returns to the home page. False when there is nothing
     * to go back to.
     */
    public boolean goBack() {
        // The home page has nothing to go back to, so MainActivity falls back to the activity's
        // default back.
        if (webLayout.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            setNavigation();
        } else {
            // At the first page of the history, back returns to the home page instead of leaving
            // the screen.
            showHome();
        }
        return true;
    }

    public void goForward() {
        // From the home page, forward brings back the page the web view still holds without
        // reloading it; on a page, it walks forward in the history.
        if (webLayout.getVisibility() != View.VISIBLE && mWebView.getUrl() != null) {
            homeFragLayout.setVisibility(View.GONE);
            webLayout.setVisibility(View.VISIBLE);
        } else if (mWebView.canGoForward()) {
            mWebView.goForward();
        }
        setNavigation();
    }

    private void setNavigation() {
        boolean page = webLayout.getVisibility() == View.VISIBLE;
        // On the home page, forward is enabled while the web view still has an address, which is
        // the case goForward handles; back and home are enabled only on a page.
        boolean forward = page ? mWebView.canGoForward() : mWebView.getUrl() != null;
        setOn(mainActivity.goBackOn, mainActivity.goBackOff, page);
        setOn(mainActivity.goForwardOn, mainActivity.goForwardOff, forward);
        setOn(mainActivity.homeOn, mainActivity.homeOff, page);
    }

    private void setOn(View on, View off, boolean isOn) {
        on.setVisibility(isOn ? View.VISIBLE : View.GONE);
        off.setVisibility(isOn ? View.GONE : View.VISIBLE);
    }

    /**
     * The address of the page on show, or null on the home page.
     */
    public String currentUrl() {
        return webLayout.getVisibility() == View.VISIBLE ? mWebView.getUrl() : null;
    }

    public String currentTitle() {
        String title = mWebView.getTitle();
        // Falls back to the address; both can be null before anything has loaded.
        return title == null || title.isEmpty() ? mWebView.getUrl() : title;
    }

    /**
     * Required by MyCustomWebviewScrollCallback; of the three callbacks only the direction at the
     * end of a touch is used.
     */
    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    /**
     * The page bar hides while the page is read on (scrolled up) and comes back when it is
     * scrolled down.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (scrollState == ScrollState.UP) {
            // STOP changes nothing, so a plain tap leaves the bar as it was.
            pageBar.setVisibility(View.GONE);
        } else if (scrollState == ScrollState.DOWN && !pref.getBoolean("isFullScreen", false)) {
            pageBar.setVisibility(View.VISIBLE);
        }
    }

    private void setSearchEngines() {
        // The icons, the search_engine_names array and search_source_url are all indexed by the
        // same grid position, so they must list the engines in the same order.
        ArrayList<Integer> icons = new ArrayList<>();
        for (int icon : StaticArrays.search_source_icon) {
            icons.add(icon);
        }
        searchEngineImg.setImageResource(icons.get(pref.getInt("searchEngine", 0)));
        searchEngineGrid.setAdapter(new CustomGridAdapter(mainActivity, false,
                new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.search_engine_names))), icons));
        searchEngineImg.setOnClickListener(v -> searchEngineGrid.setVisibility(
                searchEngineGrid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        searchEngineGrid.setOnItemClickListener((parent, view, position, id) -> {
            // The position is committed at once, so the next search in onFilterUrl uses the new
            // engine.
            pref.edit().putInt("searchEngine", position).commit();
            searchEngineImg.setImageResource(icons.get(position));
            searchEngineGrid.setVisibility(View.GONE);
        });
    }

    /**
     * Asks the suggestion service while the user types in a field; an empty field shows the
     * server's search words.
     */
    private class SuggestionWatcher implements TextWatcher {
        private final EditText field;

        SuggestionWatcher(EditText field) {
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Changes made while the field lacks focus, such as the URL that loadPage writes after
            // clearing focus, start no request.
            if (!field.hasFocus()) {
                return;
            }
            final String text = s.toString().trim();
            if (text.isEmpty()) {
                // An empty field needs no request; it shows the server's words, and an empty
                // dynamicKeys hides the list.
                showSuggestions(dynamicKeys);
                return;
            }
            apiInterface.getSearchResult("json", 8, text).enqueue(new Callback<MySearchPojo>() {
                @Override
                public void onResponse(Call<MySearchPojo> call, Response<MySearchPojo> response) {
                    // A missing body or a missing nested list shows nothing and keeps the previous
                    // suggestions.
                    if (response.body() == null || response.body().getGossip() == null || response.body().getGossip().getResults() == null) {
                        return;
                    }
                    ArrayList<String> keys = new ArrayList<>();
                    for (SearchResultModel result : response.body().getGossip().getResults()) {
                        keys.add(result.getKey());
                    }
                    runOnUi(() -> {
                        // Drops stale replies: if "ca" is typed and then "cat", a reply for "ca"
                        // that arrives later no longer matches the field and is ignored, as is any
                        // reply that arrives after the field lost focus.
                        if (field.hasFocus() && text.equals(field.getText().toString().trim())) {
                            showSuggestions(keys);
                        }
                    });
                }

                // Failures are silent, and the suggestions on show stay.
                @Override
                public void onFailure(Call<MySearchPojo> call, Throwable t) {
                }
            });
        }
    }

    private void showSuggestions(List<String> keys) {
        arrayList.clear();
        arrayList.addAll(keys);
        // The list under the visible layout is used, so the same suggestions serve both fields.
        ListView list = homeFragLayout.getVisibility() == View.VISIBLE ? homeSuggestionList : webSuggestionList;
        list.setAdapter(new CustomSearchAdapter(mainActivity, this, arrayList));
        // An empty result hides the list instead of showing an empty box.
        list.setVisibility(arrayList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void runOnUi(Runnable runnable) {
        Activity activity = getActivity();
        // Once the fragment is detached, getActivity returns null and the work is dropped.
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Like Supplier and Consumer, but allowed to throw, so a failed fetch or save reaches the
     * catch in showList.
     */
    private interface Source<R> {
        ArrayList<R> fetch() throws Exception;
    }

    private interface Saver<R> {
        void save(ArrayList<R> list) throws Exception;
    }

    /**
     * Fetches a list from the server and saves it with its writer, off the main thread; when the
     * server can't be reached, the copy saved in fileName is read back. Either way it is shown on
     * the main thread.
     */
    private <R> void showList(String fileName, Source<R> source, Saver<R> saver, Consumer<ArrayList<R>> show) {
        final Context context = mainActivity.getApplicationContext();
        new Thread(() -> {
            ArrayList<R> list;
            try {
                // A null body makes body().getResult() throw, which leads to the same fallback as
                // a network error.
                list = source.fetch();
                // A failed save also discards the fetched list and falls back to the file, so
                // fileName must name the file that saver writes.
                saver.save(list);
            } catch (Exception e) {
                list = null;
                try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(fileName))) {
                    // The cast is unchecked; the file must hold an ArrayList of the same element
                    // type.
                    list = (ArrayList<R>) in.readObject();
                } catch (Exception ignored) {
                    // Nothing saved yet: the list stays empty.
                }
            }
            final ArrayList<R> shown = list;
            // When neither the fetch nor the file yields a list, nothing is posted and the view
            // keeps what it had.
            if (shown != null) {
                runOnUi(() -> show.accept(shown));
            }
        }).start();
    }

    private void loadHomeContent() {
        final Context context = mainActivity.getApplicationContext();
        // The country code of the default locale; it can be empty and is sent as it is.
        final String country = Locale.getDefault().getCountry();
        showList("mainGridImageList", () -> {
            // The global grid comes first and the country list is appended to it, so both share
            // one grid and one saved file.
            ArrayList<HomeMainGridResults> grid = apiInterface.getMainGridData().execute().body().getResult();
            grid.addAll(apiInterface.getCountryViseData(country).execute().body().getResult());
            return grid;
        }, list -> Utility.writeMainGridData(context, list), list -> {
            GridView grid = root.findViewById(R.id.mainGrid);
            grid.setAdapter(new GridViewAdapter(mainActivity, list, true));
            grid.setOnItemClickListener((p, v, position, id) -> onFilterUrl(list.get(position).getName(), list.get(position).getLink()));
        });
        // Each list below follows the same pattern: a saved file name, a fetch, a Utility writer
        // and a UI step; the three Utility.writeFile calls differ only in their third argument.
        showList("homeMainAdsLists", () -> apiInterface.getHomeAdsData().execute().body().getResult(),
                list -> Utility.writeHomeMainAdsData(context, list), list -> {
                    GridView grid = root.findViewById(R.id.homeAppsGrid);
                    grid.setAdapter(new CustomGridAdapter(mainActivity, true, list));
                    grid.setOnItemClickListener((p, v, position, id) -> openApp(list.get(position).getLink(), list.get(position).getImage()));
                });
        showList("appDataLists", () -> apiInterface.getTopAppsData().execute().body().getResult(),
                list -> Utility.writeFile(context, list, 0), list -> showAppGrid(R.id.topAppsGrid, list));
        showList("shoppingDataLists", () -> apiInterface.getShoppingData().execute().body().getResult(),
                list -> Utility.writeFile(context, list, 2), list -> showAppGrid(R.id.shoppingGrid, list));
        showList("videosDataList", () -> apiInterface.getTopVideos().execute().body().getResult(),
                list -> Utility.writeFile(context, list, 1), list -> {
                    RecyclerView videos = root.findViewById(R.id.videosRecycler);
                    videos.setLayoutManager(new LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false));
                    videos.setAdapter(new HomeImagesRecyclerAdapter(mainActivity, list, this));
                });
        showList("toolsDataLists", () -> apiInterface.getTopGames().execute().body().getResult(),
                list -> Utility.writeToolsData(context, list), list -> {
                    GridView grid = root.findViewById(R.id.gamesGrid);
                    grid.setAdapter(new GridViewAdapter(mainActivity, list, false, false, 0));
                    grid.setOnItemClickListener((p, v, position, id) -> onFilterUrl(list.get(position).getName(), list.get(position).getLink()));
                });
        showList("privateNewsResults", () -> apiInterface.getPrivateNews().execute().body().getResult(),
                list -> Utility.writePrivateNews(context, list), list -> {
                    String[] titles = new String[list.size()];
                    String[] links = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        PrivateNewsResult news = list.get(i);
                        titles[i] = news.getName();
                        links[i] = news.getLink();
                    }
                    showSites(R.id.topNewsGrid, titles, links);
                });
        // Only updates dynamicKeys; the words appear the next time a focused field is empty.
        showList("dynamicSuggetion", () -> apiInterface.getDynaminResults().execute().body().getResult(),
                list -> Utility.writeDynamicSuggetionList(context, list), list -> {
                    dynamicKeys.clear();
                    for (DynamicResults result : list) {
                        dynamicKeys.add(result.getName());
                    }
                });

        try {
            // Stores the popular list through Utility; a failure is only logged, and the grid
            // below is still built from the array.
            Utility.saveDataInCache(context, new ArrayList<>(Arrays.asList(StaticArrays.popular_url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        showSites(R.id.popularGrid, hostsOf(StaticArrays.popular_url), StaticArrays.popular_url);
        RadioGroup languages = root.findViewById(R.id.newsLanguageGroup);
        // The listener is set before check(R.id.newsEnglish) so that the check fires it and fills
        // the news grid with the English sites; any unmatched id also falls back to English.
        languages.setOnCheckedChangeListener((group, checkedId) -> {
            String[] urls = checkedId == R.id.newsHindi ? StaticArrays.hindiNewsUrl
                    : checkedId == R.id.newsBengali ? StaticArrays.bengalihNewsUrl
                    : checkedId == R.id.newsTamil ? StaticArrays.tamilhNewsUrl : StaticArrays.englishNewsUrl;
            showSites(R.id.newsSitesGrid, hostsOf(urls), urls);
        });
        languages.check(R.id.newsEnglish);
        showRecentHistory();
    }

    private void showAppGrid(int gridId, ArrayList<AVSResults> list) {
        GridView grid = root.findViewById(gridId);
        grid.setAdapter(new GridViewAdapter(mainActivity, list, true, false, false));
        grid.setOnItemClickListener((p, v, position, id) -> openApp(list.get(position).getLink(), list.get(position).getImage()));
    }

    private void openApp(String link, String image) {
        startActivity(new Intent(mainActivity, AppBrowseActivity.class).putExtra("linkUrl", link).putExtra("imgUrl", image));
    }

    private void showSites(int gridId, String[] titles, String[] urls) {
        GridView grid = root.findViewById(gridId);
        grid.setAdapter(new NewsGridAdapter(mainActivity, titles, urls));
        grid.setOnItemClickListener((p, v, position, id) -> onFilterUrl(titles[position], urls[position]));
    }

    private static String[] hostsOf(String[] urls) {
        String[] hosts = new String[urls.length];
        for (int i = 0; i < urls.length; i++) {
            hosts[i] = Uri.parse(urls[i].contains("://") ? urls[i] : "https://" + urls[i]).getHost();
        }
        return hosts;
    }

    private void showRecentHistory() {
        ArrayList<HistoryModel> history = new ArrayList<>();
        Cursor cursor = recordsDatabase.getAllData(RecordsDatabase.TABLE_HISTORY);
        while (cursor.moveToNext()) {
            history.add(new HistoryModel(cursor.getString(cursor.getColumnIndexOrThrow(RecordsDatabase.COLUMN_TITLE)),
                    cursor.getString(cursor.getColumnIndexOrThrow(RecordsDatabase.COLUMN_URL)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(RecordsDatabase.COLUMN_ID))));
        }
        cursor.close();
        Collections.reverse(history);
        // Example: with 12 rows, the reversed list keeps its first five, which are the last five
        // rows the cursor returned; with 3 rows, all 3 are kept.
        List<HistoryModel> recent = history.subList(0, Math.min(5, history.size()));
        ListView list = root.findViewById(R.id.recentHistoryList);
        list.setAdapter(new HistoryAdapter(mainActivity, recent, this));
        // recent is a view over history, which is local to this call, so the rows stay as they are
        // until the next call builds a new list.
        list.setOnItemClickListener((p, v, position, id) -> onFilterUrl(recent.get(position).getTitle(), recent.get(position).getUrl()));
    }

    /**
     * Draws the web view into a picture and, after the ad wait, saves and shares it.
     */
    private void shareScreenShot() {
        Picture picture = new Picture();
        // Records only the visible area at the web view's size; getScreenShot then takes the
        // height before the width.
        mWebView.draw(picture.beginRecording(mWebView.getWidth(), mWebView.getHeight()));
        picture.endRecording();
        final Bitmap screenShot = Utility.getScreenShot(picture, mWebView.getHeight(), mWebView.getWidth());
        // The dialog stays up through the 1000 ms delay, until the file is written and shared.
        adsdialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screenshot is saved first because shareImage only receives the stored file's path.
                final String absolutePath = Utility.store(screenShot, "screenshot.jpg", Utility.getMainDirectoryName(getActivity())).getAbsolutePath();
                shareImage(absolutePath);
                showFIntettitial();
                // The dialog closes only after sharing and the interstitial call.
                adsdialog.dismiss();
            }
        }, 1000);
    }

    public void shareImage(String path) {
        // The authority must match a FileProvider declared for the app, or getUriForFile throws
        // IllegalArgumentException; the read grant lets the receiving app open the content URI.
        Uri uri = FileProvider.getUriForFile(mainActivity, mainActivity.getPackageName() + ".my.package.name.provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share Screenshot"));
    }

    private void loadInterstitials() {
        mInterstitialAdMob = new com.google.android.gms.ads.InterstitialAd(mainActivity);
        // The AdMob ad is only configured here; it loads only when the Facebook ad reports an
        // error.
        mInterstitialAdMob.setAdUnitId(getString(R.string.Google_Interstitial));
        F_intertitial = new InterstitialAd(mainActivity, getString(R.string.Fb_Second_interstitialAd));
        F_intertitial.loadAd(F_intertitial.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A Facebook failure loads the AdMob fallback.
                mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    /**
     * Facebook when loaded, otherwise AdMob if loaded, otherwise nothing is shown.
     */
    public void showFIntettitial() {
        if (F_intertitial.isAdLoaded()) {
            F_intertitial.show();
        } else if (mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
