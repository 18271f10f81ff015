/*
 * Shows one web page full-screen inside a custom WebView. onCreate reads the page address from the
 * launching Intent and applies the WebView settings. It then loads the page, or, when no active
 * network is found, hides the WebView and shows the offline layout. The two inner clients share
 * the activity's views. The chrome client makes the WebView visible once loading reaches 60
 * percent. The view client switches to the offline layout whenever a navigation starts without a
 * connection.
 */
package com.ralvovio.world.browser.activity;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvovio.world.browser.Commonfile.Utility;
import com.ralvovio.world.browser.CustomFile.MyCustomWebview;
import com.ralvovio.world.browser.R;

public class AppBrowseActivity extends AppCompatActivity {

    private String imgUrl, linkUrl;
    private RelativeLayout splashLyout;
    public RelativeLayout netConnLayout;
    public MyCustomWebview advanceWebview;

    /**
     * Must run before any loadUrl call so the first page uses these settings; onCreate calls it
     * right after the views are found.
     */
    private void getWebviewSetting() {
        advanceWebview.getSettings().setUseWideViewPort(true);
        advanceWebview.getSettings().setLoadWithOverviewMode(true);
        advanceWebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        advanceWebview.getSettings().setDomStorageEnabled(true);
        advanceWebview.getSettings().setAllowContentAccess(true);// just like access rights
        advanceWebview.getSettings().setAllowFileAccess(true);// just like access rights
        advanceWebview.getSettings().setDatabaseEnabled(true);//Enabling or disabling database storage API for this app.
        advanceWebview.getSettings().setJavaScriptEnabled(true);// to enable or disable the  java script function
        advanceWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // 32 * 1024 * 1024 = 33,554,432 bytes.
        advanceWebview.getSettings().setAppCacheMaxSize(32 * 1024 * 1024);//32mb max cache data
        advanceWebview.getSettings().setAppCacheEnabled(true);//cache activation
        // The cache mode decides how each load uses the HTTP cache; LOAD_NO_CACHE makes pages come
        // from the network rather than from cached copies.
        advanceWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//to deals with the cached in webviews
        advanceWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        advanceWebview.getSettings().setEnableSmoothTransition(true);

        // From API 19 (KitKat) upward the view draws into a hardware layer; older releases use a
        // software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            advanceWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            advanceWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }


    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own page history. Only when there is no earlier
        // page does the default handler finish the activity.
        if (advanceWebview.canGoBack()) {
            advanceWebview.goBack();
        } else
            super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_browse_activity);
        getSupportActionBar().hide();

        // getStringExtra returns null for a key the launcher did not supply.
        imgUrl = getIntent().getStringExtra("imgUrl");
        linkUrl = getIntent().getStringExtra("linkUrl");

        splashLyout = findViewById(R.id.splashLayout);
        netConnLayout = findViewById(R.id.netConnLayout);
        advanceWebview = findViewById(R.id.advanceWebview);

        splashLyout.setBackgroundColor(Color.WHITE);
        getWebviewSetting();

        ConnectivityManager mConnMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The null check has to come first: with no active network getActiveNetworkInfo() returns
        // null, and the isAvailable() call after it would throw.
        if (mConnMgr.getActiveNetworkInfo() != null && mConnMgr.getActiveNetworkInfo().isAvailable() && mConnMgr.getActiveNetworkInfo().isConnected()) {

            advanceWebview.loadUrl(linkUrl);
            advanceWebview.setWebChromeClient(new WebChrome());
            advanceWebview.setWebViewClient(new WebClient());

        } else {
            // Offline at launch, nothing is loaded and no clients are attached, so the WebView
            // stays hidden behind the offline layout.
            netConnLayout.setVisibility(View.VISIBLE);
            advanceWebview.setVisibility(View.GONE);
        }

    }

    private class WebChrome extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress runs from 0 to 100. For example, 59 leaves the visibility as it is, while
            // 60 or more sets the WebView visible.
            if (newProgress >= 60)
            {
                advanceWebview.setVisibility(View.VISIBLE);
            }
            Log.e("Progress===========>", newProgress+"");
        }
    }

    private class WebClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Navigation is not blocked when offline: the offline layout is shown, and the default
            // decision below still runs.
            if (!Utility.checkInternetConnection(AppBrowseActivity.this))
            {
                netConnLayout.setVisibility(View.VISIBLE);
                advanceWebview.setVisibility(View.GONE);
            }
            // Passes the request's URL to the base String overload, which returns false, so the
            // WebView goes on to load the URL itself.
            return super.shouldOverrideUrlLoading(view, request.getUrl().toString());
        }
    }

}
