/*
 * Shows browsing history and bookmarks as two tabs over a ViewPager, with an ad banner above them.
 * onCreate sets up the views, the preferences and the records database. It then builds both
 * fragments from database rows, in reverse of the order the database returns them, and links tabs
 * and pager in both directions. The Intent's tabPosition extra picks the starting page. The banner
 * first tries a Facebook Audience Network native banner. Only if that reports an error without
 * having loaded does it fall back to a Google Mobile Ads banner.
 */
package com.ralvovio.world.browser.activity;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.ralvovio.world.browser.Adapter.ViewPagerAdapter;
import com.ralvovio.world.browser.Database.RecordsDatabase;
import com.ralvovio.world.browser.Model.BookMarkModel;
import com.ralvovio.world.browser.Model.HistoryModel;
import com.ralvovio.world.browser.R;
import com.ralvovio.world.browser.fragment.BookMarkFragment;
import com.ralvovio.world.browser.fragment.HistoryFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    public ViewPager viewPager;
    private BookMarkFragment bookMarkFragment;
    private HistoryFragment historyFragment;
    FragmentTransaction fragmentTransaction;
    public static boolean isHistoryCall;
    private RelativeLayout historyLayout;
    public RelativeLayout btn_back;
    /**
     * Both lists are created in onCreate before getFragments runs; the loaders fill these same
     * objects and hand them to the fragments.
     */
    public ArrayList<BookMarkModel> bookMarkLists;
    public ArrayList<HistoryModel> historyLists;
    RecordsDatabase recordsDatabase;
    /**
     * Shared by both loaders. Each one opens, walks and closes it in turn, so the loaders must not
     * overlap.
     */
    private Cursor cursor;

    AdView adView;
    NativeAdLayout nativeBannerAdContainer;

    private SharedPreferences pref;

    /**
     * Appends every BOOKMARK row to bookMarkLists without clearing it first, so it relies on being
     * called once, on the fresh list made in onCreate. Reversing puts the last row returned first;
     * for example, rows with ids 1, 2, 3 become 3, 2, 1.
     */
    private ArrayList<BookMarkModel> getBookMarkList() {

        cursor = recordsDatabase.getAllData("BOOKMARK");
        // moveToFirst returns false on an empty table, so the do-while body is skipped and an
        // empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                // Columns are looked up by name on every row, so the table must have TITLE, URL
                // and id columns.
                bookMarkLists.add(new BookMarkModel(cursor.getString(cursor.getColumnIndex("TITLE")), cursor.getString(cursor.getColumnIndex("URL")), cursor.getInt(cursor.getColumnIndex("id"))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        Collections.reverse(bookMarkLists);
        return bookMarkLists;
    }

    /**
     * The list order fixes the page positions: history is page 0 and bookmarks page 1, matching
     * the order of the tabs added in onCreate.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fList = new ArrayList<>();

        // Each fragment gets this activity and the activity's own list object, not a copy made
        // here.
        historyFragment = new HistoryFragment(HistoryActivity.this, getHistoryList());
        bookMarkFragment = new BookMarkFragment(HistoryActivity.this, getBookMarkList());

        fList.add(historyFragment);
        fList.add(bookMarkFragment);
        return fList;
    }

    private ArrayList<HistoryModel> getHistoryList() {
        // Clearing first means a repeat call rebuilds the list instead of adding the same rows
        // again.
        if (historyLists.size() > 0) {
            historyLists.clear();
        }

        cursor = recordsDatabase.getAllData("HISTORY");
        if (cursor.moveToFirst()) {
            do {
                historyLists.add(new HistoryModel(cursor.getString(cursor.getColumnIndex("TITLE")), cursor.getString(cursor.getColumnIndex("URL")), cursor.getInt(cursor.getColumnIndex("id"))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Same reversal as the bookmarks: the last row the cursor returns is shown first.
        Collections.reverse(historyLists);
        return historyLists;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_activity);

        // Both ad views must be looked up before loadbannerad, because its callbacks read these
        // fields.
        nativeBannerAdContainer = findViewById(R.id.banner_container1);
        adView = findViewById(R.id.adView1);

        // The ad request is sent here, but its callbacks arrive later, after the rest of onCreate
        // has run.
        loadbannerad();

        historyLayout = findViewById(R.id.historyLayout);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);

        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        bookMarkLists = new ArrayList<>();
        historyLists = new ArrayList<>();
        // Reader mode reads the same preference file and key as the other screens and tints the
        // whole layout through its foreground.
        pref = getSharedPreferences("MyPrefrance", MODE_PRIVATE);
        // The database must exist before getFragments runs below, since both loaders query it.
        recordsDatabase = new RecordsDatabase(HistoryActivity.this);
        if (pref.getBoolean("isReaderMode", false)) {
            ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.light_yellow));
            historyLayout.setForeground(colorDrawable);

        }

        // The tab order must match the fragment order returned by getFragments.
        tabLayout.addTab(tabLayout.newTab().setText("History"));
        tabLayout.addTab(tabLayout.newTab().setText("BookMark"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), HistoryActivity.this, getFragments()));
        // Page swipes move the tab indicator through this listener, and the tab listener below
        // moves the pager, so the two stay in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // getExtras() is null when the Intent carries no extras, so callers must send a bundle. A
        // missing tabPosition key inside it reads as 0 and keeps the history page; 1 opens
        // bookmarks.
        int code = getIntent().getExtras().getInt("tabPosition");
        if (code > 0)
            viewPager.setCurrentItem(code);
    }

    /**
     * Requests a native banner for the Fb_Second_Native_Banner placement. The listener decides
     * which of the two ad containers ends up visible.
     */
    public void loadbannerad() {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, getString(R.string.Fb_Second_Native_Banner));
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // The fallback runs only if the native ad never loaded. It shows and requests the
                // Google banner and hides the native container.
                if (!nativeBannerAd.isAdLoaded()) {

                    adView.setVisibility(View.VISIBLE);
                    nativeBannerAdContainer.setVisibility(View.GONE);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);

                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adView.setVisibility(View.GONE);
                nativeBannerAdContainer.setVisibility(View.VISIBLE);

                // Unregistering first drops any views bound by an earlier load before the new
                // layout is bound.
                nativeBannerAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(HistoryActivity.this);
                // Add the ad view to your activity layout
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.nativebanner, nativeBannerAdContainer, false);
                // From here the local adView, the inflated native layout, shadows the Google
                // AdView field of the same name, so later lookups search the native layout.
                nativeBannerAdContainer.addView(adView);

                RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // The options view is placed at index 0 once any earlier child has been removed
                // from the choices container.
                AdOptionsView adOptionsView = new AdOptionsView(HistoryActivity.this, nativeBannerAd, nativeBannerAdContainer);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                MediaView mediaView = adView.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

// Set the Text.
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // With no call to action the button becomes INVISIBLE rather than GONE, so it
                // keeps its space in the row.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

// Only the title and the call-to-action button are registered as clickable.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Binds the native layout, the icon MediaView and the two clickable views to the
                // ad. The SDK then handles their clicks and impressions.
                nativeBannerAd.registerViewForInteraction(
                        adView, mediaView, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // The listener travels inside the load config. Loading is asynchronous, so none of the
        // callbacks above run while this method executes.
        nativeBannerAd.loadAd(
                nativeBannerAd
                        .buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }
}
