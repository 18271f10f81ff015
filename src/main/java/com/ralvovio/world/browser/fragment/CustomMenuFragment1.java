/*
 * Fills an eight-item grid of browser options and forwards each tap to MainActivity, which
 * performs the action. setMenuOnGridView rebuilds the adapter from the static name and icon
 * arrays. It swaps in 'on' icons for ad blocking, reader, desktop and incognito modes according to
 * the 'MyPrefrance' preferences, and it runs again after each of those toggles. When tapped
 * online, the ad-block and incognito items wait one second behind a progress dialog and then show
 * a Facebook interstitial, falling back to AdMob.
 */
package com.ralvovio.world.browser.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ralvovio.world.browser.Adapter.OptionMenuAdapter;
import com.ralvovio.world.browser.Commonfile.StaticArrays;
import com.ralvovio.world.browser.R;
import com.ralvovio.world.browser.Services.ConnectionUtils;
import com.ralvovio.world.browser.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class CustomMenuFragment1 extends Fragment {

    public GridView gridView;
    public MainActivity mainActivity;
    public SharedPreferences sharedPreferences;
    /**
     * Snapshots of the preference flags, reread on every grid rebuild.
     */
    private boolean isAdsBlocked, isReaderMode, isDesktopMode, isIncogonito;
    private InterstitialAd F_intertitial;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private InterstitialAdListener interstitialAdListener;
    private ProgressDialog adsdialog;


    /**
     * Leaves mainActivity null, in which case onCreateView leaves the grid without items or click
     * handling.
     */
    public CustomMenuFragment1() {

    }

    public CustomMenuFragment1(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Requires sharedPreferences and gridView to be set, which onCreateView does before calling
     * it, and at least eight icons, since index 7 may be replaced. Example: with only isReaderMode
     * true, index 5 gets readermode_icon_on and every other icon keeps its default.
     */
    public void setMenuOnGridView() {
        ArrayList<String> nameList = new ArrayList<>(Arrays.asList(StaticArrays.menu_name1));
        ArrayList<Integer> iconList = new ArrayList<>();
        for (int d : StaticArrays.menu_icon1) {
            iconList.add(d);
        }
        isAdsBlocked = sharedPreferences.getBoolean("isAdsBlocked", false);
        if (isAdsBlocked) {
            iconList.set(3, R.drawable.ad_blocker_icon_on);
        }
        isReaderMode = sharedPreferences.getBoolean("isReaderMode", false);
        if (isReaderMode) {
            iconList.set(5, R.drawable.readermode_icon_on);
        }
        isDesktopMode = sharedPreferences.getBoolean("isDesktopMode", false);
        if (isDesktopMode) {
            iconList.set(6, R.drawable.desktopview_icon_on);
        }
        isIncogonito = sharedPreferences.getBoolean("isIncogonito", false);
        if (isIncogonito) {
            iconList.set(7, R.drawable.incognito_icon_on);
        }
        // A new adapter on each call, so the grid reflects the preference values read just above.
        gridView.setAdapter(new OptionMenuAdapter(getActivity(), false, nameList, iconList));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_menu_fragment1, container, false);
        adsdialog = new ProgressDialog(getActivity());
        adsdialog.setMessage("Please Wait Show Ads...");

        // Order matters: Fbintertitial assigns the listener that LoadFB attaches, and the AdMob
        // object exists before a Facebook error can call loadAdmobAd.
        F_intertitial = Fbintertitial();

        mInterstitialAdMob = showAdmobFullAd();

        LoadFB();

        // Must be set before setMenuOnGridView runs below, since it reads every flag from these
        // preferences.
        sharedPreferences = getActivity().getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);

        gridView = view.findViewById(R.id.custom_menuGrid1);

        if (mainActivity != null) {
            setMenuOnGridView();
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position i shows menu_name1[i]. Items 5, 6 and 7, and item 3 when allowed,
                    // rebuild the grid after their MainActivity call so the toggled icon updates.
                    switch (position) {
                        case 0:
                            mainActivity.onBookmarkClicked();
                            break;
                        case 1:
                            mainActivity.onHistoryClicked();
                            break;
                        case 2:
                            mainActivity.onClearDataClicked();
                            break;
                        case 3:
                            // Ad blocking needs a 'premieumFeature' count of at least 1; otherwise
                            // the premium layout is shown and nothing is toggled.
                            if (sharedPreferences.getInt("premieumFeature", 0) >= 1) {
                                if (ConnectionUtils.isConnected(getActivity())) {
                                    adsdialog.show();

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The toggle comes before setMenuOnGridView, so the
                                            // rebuilt grid reads any preference MainActivity
                                            // changed, and the ad is shown only after both.
                                            mainActivity.onAdsBlockClicked();
                                            setMenuOnGridView();
                                            showFIntettitial();
                                            adsdialog.dismiss();
                                        }
                                    },1000);

                                } else {
                                    mainActivity.onAdsBlockClicked();
                                    setMenuOnGridView();
                                }
                            } else {
                                // On this path the menu bar is hidden here and again after the
                                // switch.
                                mainActivity.premieum_feature_layout.setVisibility(View.VISIBLE);
                                mainActivity.hideBottomMenuBar();
                            }
                            break;
                        case 4:
                            mainActivity.onAddToBookmarkClicked();
                            break;
                        case 5:
                            mainActivity.onReaderModeClicked();
                            setMenuOnGridView();
                            break;
                        case 6:
                            mainActivity.onChangeViewClicked();
                            setMenuOnGridView();
                            break;
                        case 7:
                            // Incognito has no premium check; online it takes the same delayed,
                            // ad-backed path as ad blocking, and offline it toggles at once.
                            if (ConnectionUtils.isConnected(getActivity())) {
                                adsdialog.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mainActivity.onInCogonitoClicked();
                                        setMenuOnGridView();
                                        showFIntettitial();
                                        adsdialog.dismiss();
                                    }
                                },1000);

                            } else {
                                mainActivity.onInCogonitoClicked();
                                setMenuOnGridView();
                            }
                            break;
                    }
                    // Runs for every position right after the tap, while any delayed toggle is
                    // still pending.
                    mainActivity.hideBottomMenuBar();
                }
            });
        }

        return view;
    }

    /**
     * Builds the AdMob interstitial with its unit id and a listener but does not load it; within
     * this class, loadAdmobAd is called only from the Facebook error callback and after an AdMob
     * ad closes.
     */
    private com.google.android.gms.ads.InterstitialAd showAdmobFullAd() {
        com.google.android.gms.ads.InterstitialAd mInterstitialAdMob = new com.google.android.gms.ads.InterstitialAd(getActivity());
        mInterstitialAdMob.setAdUnitId(getString(R.string.Google_Interstitial));
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {

            }
        });
        return mInterstitialAdMob;
    }

    public void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Does nothing when no AdMob ad has loaded, so a toggle may show no ad at all.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * Creates the Facebook interstitial and keeps its listener in interstitialAdListener for
     * LoadFB; nothing is requested here.
     */
    public InterstitialAd Fbintertitial() {

        InterstitialAd intertitial = new InterstitialAd(getActivity(), getString(R.string.Fb_Second_interstitialAd));
        interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {


            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloads after dismissal so the next toggle can show a fresh ad.
                LoadFB();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed Facebook load switches to requesting the AdMob fallback.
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
        return intertitial;
    }

    public void LoadFB() {
        F_intertitial.loadAd(F_intertitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    public void showFIntettitial() {
        // Facebook takes priority; AdMob is tried only when the Facebook ad is missing or not yet
        // loaded.
        if (F_intertitial != null && F_intertitial.isAdLoaded()) {
            F_intertitial.show();
        }else{
            showAdmobInterstitial();
        }
    }
}
