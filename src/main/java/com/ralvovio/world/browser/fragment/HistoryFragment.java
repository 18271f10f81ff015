/*
 * Lists browsing history in a RecyclerView. Tapping an entry stores its URL and title in
 * preferences, sets HistoryActivity.isHistoryCall, and presses back so the previous screen can
 * pick the entry up. The delete button asks for confirmation, then clears the HISTORY table and
 * the shown list. When online, the clear happens after a one-second progress dialog and is
 * followed by an interstitial: Facebook first, AdMob as fallback, using the same reload chain on
 * dismiss, error and close.
 */
package com.ralvovio.world.browser.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ralvovio.world.browser.Adapter.HistoryBookmarkRecyclerAdapter;
import com.ralvovio.world.browser.Database.RecordsDatabase;
import com.ralvovio.world.browser.Interface.ItemClickListener;
import com.ralvovio.world.browser.Model.HistoryModel;
import com.ralvovio.world.browser.R;
import com.ralvovio.world.browser.Services.ConnectionUtils;
import com.ralvovio.world.browser.activity.HistoryActivity;

import java.util.ArrayList;

public class HistoryFragment extends Fragment {
    public RelativeLayout history_del;
    RecordsDatabase recordsDatabase;
    /**
     * The adapter shares this list, so clearing it and notifying the adapter empties the screen.
     */
    public ArrayList<HistoryModel> historyList;
    private RecyclerView historyRecycler;
    /**
     * Static, so it keeps the adapter of the most recently created view. It is assigned only when
     * a list exists.
     */
    public static HistoryBookmarkRecyclerAdapter historyAdapter;
    public SharedPreferences preferences;
    public SharedPreferences.Editor edit;
    /**
     * Shown during the one-second wait before the history is cleared when online.
     */
    private ProgressDialog adsdialog;
    private InterstitialAd F_intertitial;
    private InterstitialAdListener interstitialAdListener;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private Context context;

    /**
     * onCreateView uses historyList. A fragment the system recreates through the no-argument
     * constructor takes HistoryActivity's list instead.
     */
    public HistoryFragment(Context context, ArrayList<HistoryModel> historyList) {
        super();
        this.context = context;
        this.historyList = historyList;
    }

    public HistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_fragment, container, false);
        // Requires the host activity to be HistoryActivity whenever no list came through the
        // constructor.
        if (historyList == null) historyList = ((HistoryActivity) getActivity()).historyLists;
        adsdialog = new ProgressDialog(getActivity());
        adsdialog.setMessage("Please Wait Show Ads...");

        // Fbintertitial must run before LoadFB, because it sets the listener that LoadFB attaches.
        F_intertitial = Fbintertitial();
        mInterstitialAdMob = showAdmobFullAd();
        LoadFB();
        historyRecycler = view.findViewById(R.id.historyRecycler);
        recordsDatabase = new RecordsDatabase(getActivity());

        history_del = view.findViewById(R.id.history_del);
        history_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list shows a toast instead of the confirmation dialog.
                if (historyList.size() > 0) {
                    Dialog dialog = new Dialog(getActivity());
                    dialog.setContentView(R.layout.delete_dialog);
                    // The transparent window lets the delete_dialog layout draw its own
                    // background.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setCancelable(true);
                    TextView head = dialog.findViewById(R.id.header_text);
                    TextView msg = dialog.findViewById(R.id.msg);
                    head.setText("Clear History");
                    msg.setText("Are you sure to delete your history ?");

                    dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Online, the clear is delayed and followed by an ad. Offline, it
                            // happens at once with no ad.
                            if (ConnectionUtils.isConnected(getActivity())) {
                                adsdialog.show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The table is cleared first, then the in-memory list, and
                                        // only then is the adapter notified to redraw.
                                        recordsDatabase.deleteTable("HISTORY");
                                        historyList.clear();
                                        historyAdapter.notifyDataSetChanged();
                                        // The confirmation dialog stays open through the wait and
                                        // closes with the clear.
                                        dialog.dismiss();
                                        // The ad is requested after the list is already empty.
                                        showFIntettitial();
                                        adsdialog.dismiss();
                                    }
                                }, 1000);

                            } else {
                                recordsDatabase.deleteTable("HISTORY");
                                historyList.clear();
                                historyAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }

                        }
                    });

                    dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    Toast.makeText(getActivity(), "No History data available for Delete.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        setHasOptionsMenu(true);
        // With no list, the recycler gets no adapter and rows cannot be tapped.
        if (historyList != null) {
            historyAdapter = new HistoryBookmarkRecyclerAdapter(historyList, true);
            historyRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            historyRecycler.setAdapter(historyAdapter);
            historyAdapter.setClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The flag and the two preference keys hand the chosen entry back. commit
                    // writes synchronously, so the values are stored before onBackPressed leaves
                    // the screen.
                    HistoryActivity.isHistoryCall = true;
                    preferences = getActivity().getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
                    edit = preferences.edit();
                    edit.putString("historyUrl", historyList.get(position).getUrl());
                    edit.putString("historyTitle", historyList.get(position).getTitle());
                    edit.commit();
                    getActivity().onBackPressed();
                }
            });
        }

        return view;
    }

    /**
     * Creates the AdMob interstitial unloaded. After each close it loads the next one.
     */
    private com.google.android.gms.ads.InterstitialAd showAdmobFullAd() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.Google_Interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        return interstitialAd;
    }

    /**
     * Called on a Facebook error and after an AdMob ad closes. It needs mInterstitialAdMob to be
     * set.
     */
    public void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Does nothing while the AdMob ad is still loading or failed to load.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * Uses a different Facebook unit id string from the one in FileManager. An error switches to
     * AdMob, and a dismissal reloads Facebook.
     */
    public InterstitialAd Fbintertitial() {
        InterstitialAd interstitialAd = new InterstitialAd(getActivity(), getString(R.string.Fb_Second_interstitialAd));
        interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                LoadFB();
            }
        };
        return interstitialAd;
    }

    /**
     * Needs F_intertitial and interstitialAdListener, both set by Fbintertitial.
     */
    public void LoadFB() {
        F_intertitial.loadAd(F_intertitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * Shows the Facebook ad if it is loaded, otherwise the AdMob ad if that is loaded, otherwise
     * nothing.
     */
    public void showFIntettitial() {
        if (F_intertitial != null && F_intertitial.isAdLoaded()) {
            F_intertitial.show();
        } else {
            showAdmobInterstitial();
        }
    }
}
