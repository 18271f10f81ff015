/*
 * Settings screen for the browser that routes clicks on its rows and check boxes through one
 * onClick switch. It keeps three toggles (JavaScript, cookies, desktop mode) in the "MyPrefrance"
 * shared preferences and uses confirmation dialogs to clear cookies, cache, history or bookmarks,
 * or to flip the screen orientation. Ads run alongside: onCreate builds a Facebook and an AdMob
 * interstitial and starts a native banner load, onStart loads the Facebook interstitial, and
 * clearing history or bookmarks while online shows whichever interstitial is ready. The JavaScript
 * and cookie keys are stored inverted relative to their check boxes, so the writes in onClick and
 * the reads in onCreate must change together.
 */
package com.ralvovio.world.browser.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralvovio.world.browser.Commonfile.Utility;
import com.ralvovio.world.browser.Database.RecordsDatabase;
import com.ralvovio.world.browser.R;
import com.ralvovio.world.browser.Services.ConnectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener so the single onClick switch on view ids serves the rows and
 * check boxes registered in onCreate; the back button has its own listener.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private FrameLayout settingLayout;
    private RelativeLayout accessbilityRLayout, orientationRLayout, clearCookiesRLayout, clearHistoryRLayout, clearBookMarkRLayout, clearCacheRLayout, deskTopViewRLayout;
    private Button privacypolicyRLayout, rateus;
    private RelativeLayout defaultBrowserRLayout;
    private LinearLayout coockieEnabledLLayout, javascriptEnabledLLayout;
    /**
     * Light yellow overlay, set as the root layout's foreground when the "isReaderMode" preference
     * is true.
     */
    ColorDrawable colorDrawable;

    public static RadioButton txtLarge, txtNormal, txtSmall;

    /**
     * Set to true by any click on the desktop-mode box, whichever way it toggles; this class never
     * sets it back to false.
     */
    public static boolean isDestopView = false;

    public static boolean isFontSize;

    /**
     * Static, so each onCreate replaces it with a database bound to the newest instance; the
     * history and bookmark dialogs delete tables through it.
     */
    public static RecordsDatabase recordsDatabase;

    /**
     * These check boxes are static, so they hold the views of the most recently created instance.
     */
    public static CheckBox javascriptCheckBox;
    public static CheckBox cookiesCheckBox;
    public static CheckBox useragentCheckBox;
    public RelativeLayout back_btn;

    /**
     * Opened in onCreate, before any click can arrive; the editor is created once and reused by
     * every toggle in onClick.
     */
    SharedPreferences sharedPreference;
    SharedPreferences.Editor editor;
    /**
     * Progress dialog shown during the one-second delay before an interstitial after clearing
     * history or bookmarks.
     */
    private ProgressDialog adsdialog;

    /**
     * Set to true on every click of the JavaScript box, checked or not, so it records that the box
     * was touched rather than the new setting.
     */
    public static boolean isJavaScriptEnabled = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Ids with no case here fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.privacypolicyRLayout:
                startActivity(new Intent(this, PrivacyPolicy.class));
                Toast.makeText(this, "Privacy & Policy has been Clicked!!!!!", Toast.LENGTH_SHORT).show();
                break;


            case R.id.accessbilityRLayout:
                startActivity(new Intent(this, Accessbility.class));
                break;

            case R.id.rateus:
                // Builds the store listing URL from this app's own package name, so the link
                // follows the application id at run time.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                break;
            case R.id.checkboxJavascriptEnabled:
                isJavaScriptEnabled = true;
                // The check box has already toggled itself when onClick runs, so isChecked reports
                // the state the user just chose.
                if (javascriptCheckBox.isChecked()) {
                    javascriptCheckBox.setChecked(true);
                    // Stored inverted: a checked box (JavaScript on) writes false, an unchecked
                    // box writes true; onCreate reads it back with the same inversion.
                    editor.putBoolean("isjavascript", false);
                } else {
                    javascriptCheckBox.setChecked(false);
                    editor.putBoolean("isjavascript", true);
                }
                // commit writes synchronously, so the new value is on disk before the click
                // returns.
                editor.commit();
                break;
            case R.id.checkboxCookieEnabled:
                if (cookiesCheckBox.isChecked()) {
                    cookiesCheckBox.setChecked(true);
                    CookieManager.getInstance().acceptCookie();
                    // Same inversion as the JavaScript key: a checked box (cookies on) writes
                    // false.
                    editor.putBoolean("isCookies", false);
                } else {
                    cookiesCheckBox.setChecked(false);
                    editor.putBoolean("isCookies", true);
                }
                editor.commit();
                break;
            case R.id.checkboxDesttopMode:
                isDestopView = true;
                if (useragentCheckBox.isChecked()) {
                    useragentCheckBox.setChecked(true);

                    // Unlike the other two keys, desktop mode is stored directly: checked writes
                    // true.
                    editor.putBoolean("isDesktopMode", true);

                } else {
                    useragentCheckBox.setChecked(false);
                    editor.putBoolean("isDesktopMode", false);

                }
                editor.commit();
                break;

            case R.id.clearCookiesRLayout:
                // Each clear action builds a fresh dialog from the shared delete_dialog layout and
                // only swaps its header and message texts; the yes and no ids come from that
                // layout.
                final Dialog cookiesDialog = new Dialog(this);
                cookiesDialog.setContentView(R.layout.delete_dialog);
                // A transparent window background leaves only the layout's own background visible
                // instead of the default dialog frame.
                cookiesDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Cancelable, so back or a tap outside closes the dialog without clearing
                // anything.
                cookiesDialog.setCancelable(true);
                TextView headertxt = cookiesDialog.findViewById(R.id.header_text);
                TextView msgTxt = cookiesDialog.findViewById(R.id.msg);
                headertxt.setText("Clear Cookies");
                msgTxt.setText("Are you sure want to clear your cookies ?");
                cookiesDialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears first, then dismisses and confirms, so the toast appears only
                        // after the clear call returns.
                        Utility.clearCookies(SettingActivity.this);
                        cookiesDialog.dismiss();

                        Toast.makeText(SettingActivity.this, "Cookies Cleared.", Toast.LENGTH_SHORT).show();
                    }
                });
                cookiesDialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cookiesDialog.dismiss();
                    }
                });
                cookiesDialog.show();
                break;
            case R.id.clearHistoryRLayout:
                final Dialog historyDialog = new Dialog(SettingActivity.this);
                historyDialog.setContentView(R.layout.delete_dialog);
                historyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                historyDialog.setCancelable(true);
                TextView headertxthistory = historyDialog.findViewById(R.id.header_text);
                TextView main = historyDialog.findViewById(R.id.msg);
                headertxthistory.setText("Clear History");
                main.setText("Are you sure want to clear History ?");
                historyDialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Connectivity picks the path: online clears after a delay and then tries
                        // to show an interstitial, offline clears at once with no ad.
                        if (ConnectionUtils.isConnected(getApplicationContext())) {
                            adsdialog.show();
                            // A Handler built with no argument uses the calling thread's Looper;
                            // this click runs on the main thread, so the runnable also runs there,
                            // 1000 ms later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recordsDatabase.deleteTable("HISTORY");
                                    historyDialog.dismiss();
                                    Toast.makeText(SettingActivity.this, "History Cleared.", Toast.LENGTH_SHORT).show();
                                    // The interstitial is requested before the progress dialog is
                                    // dismissed; if neither ad has loaded, nothing is shown and
                                    // only the progress dialog closes.
                                    showFIntettitial();
                                    adsdialog.dismiss();
                                }
                            }, 1000);

                        } else {

                            // Offline path: the same delete, dismiss and toast as the delayed
                            // runnable, without the progress dialog or ad.
                            recordsDatabase.deleteTable("HISTORY");
                            historyDialog.dismiss();
                            Toast.makeText(SettingActivity.this, "History Cleared.", Toast.LENGTH_SHORT).show();

                        }

                    }
                });
                historyDialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        historyDialog.dismiss();
                    }
                });
                historyDialog.show();
                break;
            // Mirrors the history flow step for step, but deletes the "BOOKMARK" table instead.
            case R.id.clearBookMarkRLayout:
                final Dialog bookmarkDialog = new Dialog(SettingActivity.this);
                bookmarkDialog.setContentView(R.layout.delete_dialog);
                bookmarkDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                bookmarkDialog.setCancelable(true);
                TextView headertxtbook = bookmarkDialog.findViewById(R.id.header_text);
                TextView message = bookmarkDialog.findViewById(R.id.msg);
                headertxtbook.setText("Clear BookMark");
                message.setText("Are you sure want to clear Bookmark ?");
                bookmarkDialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ConnectionUtils.isConnected(getApplicationContext())) {
                            adsdialog.show();

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recordsDatabase.deleteTable("BOOKMARK");
                                    bookmarkDialog.dismiss();
                                    Toast.makeText(SettingActivity.this, "BookMark Cleared.", Toast.LENGTH_SHORT).show();
                                    showFIntettitial();
                                    adsdialog.dismiss();
                                }
                            }, 1000);

                        } else {

                            recordsDatabase.deleteTable("BOOKMARK");
                            bookmarkDialog.dismiss();
                            Toast.makeText(SettingActivity.this, "BookMark Cleared.", Toast.LENGTH_SHORT).show();

                        }

                    }
                });
                bookmarkDialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bookmarkDialog.dismiss();
                    }
                });
                bookmarkDialog.show();
                break;
            // Cache clearing has no online branch and never shows an ad.
            case R.id.clearCacheRLayout:
                final Dialog cacheDialog = new Dialog(this);
                cacheDialog.setContentView(R.layout.delete_dialog);
                cacheDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                cacheDialog.setCancelable(true);
                TextView headercache = cacheDialog.findViewById(R.id.header_text);
                TextView msg = cacheDialog.findViewById(R.id.msg);
                headercache.setText("Clear Cache");
                msg.setText("Are you sure want to clear Cache ?");
                cacheDialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Utility.clearCache(SettingActivity.this);
                        cacheDialog.dismiss();
                        Toast.makeText(SettingActivity.this, "Cache Cleared.", Toast.LENGTH_SHORT).show();
                    }
                });
                cacheDialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cacheDialog.dismiss();
                    }
                });
                cacheDialog.show();
                break;
            case R.id.orientationRLayout:
                final Dialog orientationDialog = new Dialog(SettingActivity.this);
                orientationDialog.setContentView(R.layout.delete_dialog);
                orientationDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                orientationDialog.setCancelable(true);
                TextView headerOrientation = orientationDialog.findViewById(R.id.header_text);
                TextView messageOrientation = orientationDialog.findViewById(R.id.msg);
                headerOrientation.setText("App Orientation");
                messageOrientation.setText("Are you sure want to Change App Orientation ?");
                orientationDialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ROTATION_90 and ROTATION_270 are landscape and lead to a portrait
                        // request; the other rotations lead to a landscape request.
                        // setRequestedOrientation affects this activity only.
                        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
                        // Display.getOrientation returns the same Surface rotation constant as
                        // getRotation, so the test compares against ROTATION_90 and ROTATION_270
                        // directly.
                        if (display.getOrientation() == Surface.ROTATION_90 || display.getOrientation() == Surface.ROTATION_270) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        orientationDialog.dismiss();

                        Toast.makeText(SettingActivity.this, "Orientation Changed.", Toast.LENGTH_SHORT).show();

                    }
                });
                orientationDialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        orientationDialog.dismiss();
                    }
                });
                orientationDialog.show();
                break;
            case R.id.defaultBrowserRLayout:
                // Above M (API 23), that is API 24 and up, the system default-apps screen opens
                // directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS));

                    // The toast is shown after the system settings screen is started, so it
                    // appears over that screen.
                    Toast.makeText(getApplicationContext(), "Select browser app for default browser", Toast.LENGTH_LONG).show();

                } else {
                    try {
                        // Below API 24 there is no default-apps screen to open, so a web URL is
                        // viewed instead and the system resolves it to a browser, offering its app
                        // picker where no default is set.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://browser.example/"));
                        // Marks the opened activity to be cleared from this task when the task is
                        // reset.
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        startActivity(browserIntent);
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(this, "No application can handle this request."
                                + " Please install a browser", Toast.LENGTH_LONG).show();
                        anfe.printStackTrace();
                    }
                    // Shown whether or not the browser started, after any error toast above.
                    Toast.makeText(getApplicationContext(), "Select Always or Remember my choice for default browser", Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters below: setContentView must come before any findViewById, the ad containers
        // must be assigned before loadbannerad because its callbacks use them, and F_intertitial
        // must exist before onStart calls LoadFB.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        /* progress dialog */
        adsdialog = new ProgressDialog(this);
        adsdialog.setMessage("Please Wait Show Ads...");
        // Only builds the Facebook interstitial and stores its listener; nothing is loaded until
        // onStart calls LoadFB.
        F_intertitial = Fbintertitial();
        // Built but not loaded here; an AdMob load starts only when the Facebook interstitial
        // reports an error or an AdMob ad is closed.
        mInterstitialAdMob = showAdmobFullAd();

        nativeBannerAdContainer = findViewById(R.id.banner_container1);
        adView = findViewById(R.id.adView1);

        loadbannerad();

        // All three toggle keys and "isReaderMode" are read from and written to this preferences
        // file.
        sharedPreference = getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
        editor = sharedPreference.edit();

        recordsDatabase = new RecordsDatabase(this);


        settingLayout = findViewById(R.id.settingLayout);

        colorDrawable = new ColorDrawable(getResources().getColor(R.color.light_yellow));
        if (sharedPreference.getBoolean("isReaderMode", false)) {
            settingLayout.setForeground(colorDrawable);
        }


        accessbilityRLayout = findViewById(R.id.accessbilityRLayout);
        orientationRLayout = findViewById(R.id.orientationRLayout);

        deskTopViewRLayout = findViewById(R.id.deskTopViewRLayout);

        clearHistoryRLayout = findViewById(R.id.clearHistoryRLayout);

        clearBookMarkRLayout = findViewById(R.id.clearBookMarkRLayout);


        clearCacheRLayout = findViewById(R.id.clearCacheRLayout);
        clearCookiesRLayout = findViewById(R.id.clearCookiesRLayout);
        privacypolicyRLayout = findViewById(R.id.privacypolicyRLayout);
        rateus = findViewById(R.id.rateus);

        defaultBrowserRLayout = findViewById(R.id.defaultBrowserRLayout);

        coockieEnabledLLayout = findViewById(R.id.coockieEnabledLLayout);
        javascriptEnabledLLayout = findViewById(R.id.javascriptEnabledLLayout);

        javascriptCheckBox = findViewById(R.id.checkboxJavascriptEnabled);
        cookiesCheckBox = findViewById(R.id.checkboxCookieEnabled);

        useragentCheckBox = findViewById(R.id.checkboxDesttopMode);

        back_btn = findViewById(R.id.back_btn);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to onBackPressed, which calls straight through to the default
                // behaviour and finishes the activity.
                onBackPressed();
            }
        });


        // Inverted read: a stored true unchecks the box; a missing key defaults to false, so a
        // fresh install shows JavaScript and cookies checked and desktop mode unchecked.
        if (sharedPreference.getBoolean("isjavascript", false)) {

            javascriptCheckBox.setChecked(false);
        } else {
            javascriptCheckBox.setChecked(true);

        }

        if (sharedPreference.getBoolean("isCookies", false)) {

            cookiesCheckBox.setChecked(false);
        } else {
            cookiesCheckBox.setChecked(true);

        }


        // Read directly, matching the direct write in onClick.
        if (sharedPreference.getBoolean("isDesktopMode", false)) {
            useragentCheckBox.setChecked(true);
        } else {
            useragentCheckBox.setChecked(false);
        }

        // Every view registered with this class as listener lands in the onClick switch; views
        // whose ids have no case there ignore the click.
        accessbilityRLayout.setOnClickListener(this);
        orientationRLayout.setOnClickListener(this);
        deskTopViewRLayout.setOnClickListener(this);
        clearHistoryRLayout.setOnClickListener(this);
        clearBookMarkRLayout.setOnClickListener(this);
        clearCacheRLayout.setOnClickListener(this);
        clearCookiesRLayout.setOnClickListener(this);
        privacypolicyRLayout.setOnClickListener(this);
        rateus.setOnClickListener(this);
        defaultBrowserRLayout.setOnClickListener(this);

        coockieEnabledLLayout.setOnClickListener(this);
        javascriptEnabledLLayout.setOnClickListener(this);

        javascriptCheckBox.setOnClickListener(this);

        cookiesCheckBox.setOnClickListener(this);
        useragentCheckBox.setOnClickListener(this);
        if (javascriptCheckBox.isChecked()) {
            javascriptCheckBox.setChecked(true);
        } else {
            javascriptCheckBox.setChecked(false);
        }


    }

    /**
     * Created once in onCreate; LoadFB reloads into this same object after each dismissal.
     */
    private InterstitialAd F_intertitial;
    /**
     * Assigned inside Fbintertitial and attached by LoadFB on every load, so Fbintertitial must
     * run before the first LoadFB.
     */
    private InterstitialAdListener interstitialAdListener;


    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;

    /**
     * Despite its name this only constructs and configures the AdMob interstitial; it neither
     * loads nor shows it.
     */
    private com.google.android.gms.ads.InterstitialAd showAdmobFullAd() {
        final com.google.android.gms.ads.InterstitialAd admobe = new com.google.android.gms.ads.InterstitialAd(this);
        admobe.setAdUnitId(getString(R.string.Google_Interstitial));
        admobe.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

                // Reloads after each close so the next showAdmobInterstitial call can find a
                // loaded ad.
                loadAdmobAd();
            }
        });
        return admobe;
    }


    /**
     * Requires mInterstitialAdMob to be set, which onCreate does before any ad callback can
     * arrive; within this class it is called from the Facebook onError and the AdMob onAdClosed
     * callbacks.
     */
    public void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    private void showAdmobInterstitial() {

        // Shows only an ad that has finished loading; otherwise the call does nothing.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }


    /**
     * Creates the Facebook interstitial and stores a listener that reloads it on dismissal and
     * falls back to loading AdMob on error; the listener is not attached until LoadFB builds a
     * load config.
     */
    public InterstitialAd Fbintertitial() {

        InterstitialAd ad = new InterstitialAd(this, getString(R.string.Fb_Third_Intertitial));
        interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Load a new interstitial.

                LoadFB();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to the AdMob interstitial
                loadAdmobAd();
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
        };

        return ad;


    }

    /**
     * A new load config carrying the shared listener is built on every call, so each load reports
     * to the same callbacks.
     */
    public void LoadFB() {
        InterstitialAd.InterstitialLoadAdConfig config = F_intertitial.buildLoadAdConfig().withAdListener(interstitialAdListener)
                .build();
        F_intertitial.loadAd(config);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, for example on returning from the privacy
        // policy screen, so a new Facebook load is started then too.
        LoadFB();

    }

    /**
     * Priority order: a loaded Facebook interstitial first, else AdMob if that one is loaded, else
     * nothing is shown.
     */
    public void showFIntettitial() {
        if (F_intertitial != null && F_intertitial.isAdLoaded()) {
            F_intertitial.show();
        } else {
            showAdmobInterstitial();

        }
    }

    /**
     * Only one of these two is visible at a time: the Facebook native banner container on success,
     * the AdMob banner when the native banner fails.
     */
    NativeAdLayout nativeBannerAdContainer;
    AdView adView;

    /**
     * Starts an asynchronous native banner load; the visible banner is chosen later in the
     * listener callbacks, not here.
     */
    public void loadbannerad() {

        final NativeBannerAd nativeBannerAd = new NativeBannerAd(SettingActivity.this, getString(R.string.Fb_Third_Native_Banner));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Falls back only if no native banner has loaded, then swaps visibility and
                // requests an AdMob banner.
                if (!nativeBannerAd.isAdLoaded()) {
                    adView.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setVisibility(View.GONE);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);


                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Here adView still means the AdMob banner field, because the local adView below
                // is declared later in this method.
                adView.setVisibility(View.GONE);
                nativeBannerAdContainer.setVisibility(View.VISIBLE);
                // Unregisters any earlier view binding before the newly inflated layout is
                // registered at the end of this callback.
                nativeBannerAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(SettingActivity.this);
                // From this line on, adView is the inflated native layout and shadows the field;
                // it is inflated without attaching and then added explicitly.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.nativebanner, nativeBannerAdContainer, false);
                nativeBannerAdContainer.addView(adView);
                RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(SettingActivity.this, nativeBannerAd, nativeBannerAdContainer);
                // Cleared first so the options view is the container's only child, placed at index
                // 0.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);

                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());

                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());

                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                // Only the title and the call-to-action button are registered as clickable; the
                // icon is passed separately as the media view.
                List<View> nativeBannerAdViews = new ArrayList<>();
                nativeBannerAdViews.add(nativeAdTitle);
                nativeBannerAdViews.add(nativeAdCallToAction);


                nativeBannerAd.registerViewForInteraction(
                        adView, nativeAdIconView, nativeBannerAdViews);


            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        NativeBannerAd.NativeLoadAdConfig loadAdConfig = nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener)
                .build();

        // Loading with the config attaches the listener, so the callbacks above fire only for this
        // load.
        nativeBannerAd.loadAd(loadAdConfig);

    }


}
