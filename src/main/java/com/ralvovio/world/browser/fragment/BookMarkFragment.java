/*
 * Shows the bookmark list it was given in a RecyclerView and lets the user wipe every bookmark
 * after confirming. A tapped bookmark's URL and title are stored in shared preferences before the
 * fragment presses back. A Facebook interstitial is loaded when the view is built; if that load
 * fails, an AdMob interstitial is requested instead. After a delete made while online, whichever
 * of the two has loaded is shown. The list object, the BOOKMARK table and the static adapter are
 * changed together so the screen matches storage.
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
import com.ralvovio.world.browser.Model.BookMarkModel;
import com.ralvovio.world.browser.R;
import com.ralvovio.world.browser.Services.ConnectionUtils;
import com.ralvovio.world.browser.activity.HistoryActivity;

import java.util.ArrayList;

public class BookMarkFragment extends Fragment {

    private RecyclerView bookmarkRecycler;
    /**
     * Static, so it outlives this instance; it is set only when a list is available, and both
     * delete paths notify it.
     */
    public static HistoryBookmarkRecyclerAdapter bookmarkAdapter;
    /**
     * Held by reference, not copied, so clearing it also empties the list of whoever supplied it.
     */
    public ArrayList<BookMarkModel> bookMarkLists;
    RecordsDatabase recordsDatabase;
    private Context context;
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;
    public RelativeLayout bookmark_del;
    private InterstitialAd F_intertitial;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private InterstitialAdListener interstitialAdListener;
    private ProgressDialog  adsdialog;

    /**
     * Used when the system recreates the fragment; onCreateView then takes HistoryActivity's list.
     */
    public BookMarkFragment() {

    }

    public BookMarkFragment(Context context, ArrayList<BookMarkModel> bookMarkLists) {
        this.context = context;
        this.bookMarkLists = bookMarkLists;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bookmark_fragment, container, false);
        // The cast requires the host to be HistoryActivity; any other host throws
        // ClassCastException.
        if (bookMarkLists == null) bookMarkLists = ((HistoryActivity) getActivity()).bookMarkLists;
        adsdialog = new ProgressDialog(getActivity());
        adsdialog.setMessage("Please Wait Show Ads...");

        // Order matters: Fbintertitial assigns the listener that LoadFB attaches, and the AdMob
        // object must exist before a Facebook error calls loadAdmobAd.
        F_intertitial = Fbintertitial();

        mInterstitialAdMob = showAdmobFullAd();

        LoadFB();

        bookmarkRecycler = view.findViewById(R.id.bookmarkRecycler);
        recordsDatabase = new RecordsDatabase(getActivity());
        bookmark_del = view.findViewById(R.id.bookmark_del);

        bookmark_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bookMarkLists.size() > 0) {

                    Dialog dialog = new Dialog(getActivity());
                    dialog.setContentView(R.layout.delete_dialog);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setCancelable(true);

                    TextView header_text = dialog.findViewById(R.id.header_text);
                    TextView msg = dialog.findViewById(R.id.msg);

                    header_text.setText("Clear Bookmark");
                    msg.setText("Are you sure to delete your bookmarks ?");

                    dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Online, a progress dialog covers a one-second delay before the
                            // delete and the ad; offline, the same delete runs at once with no ad.
                            if (ConnectionUtils.isConnected(getActivity())) {
                                adsdialog.show();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The table, the list and the adapter are cleared in this
                                        // order, so the view redraws from the now-empty list.
                                        recordsDatabase.deleteTable("BOOKMARK");
                                        bookMarkLists.clear();
                                        bookmarkAdapter.notifyDataSetChanged();
                                        dialog.dismiss();
                                        // Falls back to AdMob inside showFIntettitial; if neither
                                        // ad has loaded, nothing is shown and the delete still
                                        // stands.
                                        showFIntettitial();
                                        adsdialog.dismiss();
                                    }
                                },1000);

                            } else {
                                recordsDatabase.deleteTable("BOOKMARK");
                                bookMarkLists.clear();
                                bookmarkAdapter.notifyDataSetChanged();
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
                }else{
                    Toast.makeText(getActivity(), "No Bookmark data available for Delete.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        setHasOptionsMenu(true);
        // Null only when neither the constructor nor HistoryActivity supplied a list; then the
        // recycler gets no adapter and item taps do nothing.
        if (bookMarkLists != null) {
            bookmarkAdapter = new HistoryBookmarkRecyclerAdapter(bookMarkLists);
            bookmarkRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            bookmarkRecycler.setAdapter(bookmarkAdapter);

            bookmarkAdapter.setClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The flag plus the 'historyUrl' and 'historyTitle' entries carry the chosen
                    // bookmark out of this screen; commit writes them synchronously, before
                    // onBackPressed leaves.
                    HistoryActivity.isHistoryCall = true;
                    pref = getActivity().getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
                    editor = pref.edit();
                    editor.putString("historyUrl", bookMarkLists.get(position).getUrl());
                    editor.putString("historyTitle", bookMarkLists.get(position).getTitle());
                    editor.commit();
                    getActivity().onBackPressed();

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
                // Reloads after a shown ad closes, so a later delete has one ready.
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
     * Does nothing when no AdMob ad has loaded, for example when the Facebook ad loaded fine and
     * AdMob was never requested.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * Creates the Facebook interstitial and stores its listener in interstitialAdListener; no ad
     * is requested until LoadFB passes that listener in.
     */
    public InterstitialAd Fbintertitial() {

        InterstitialAd intertitial = new InterstitialAd(getActivity(), getString(R.string.Fb_Second_interstitialAd));
        interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {


            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloads after dismissal so another delete can show a fresh ad.
                LoadFB();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed Facebook load switches to requesting the AdMob ad, which
                // showFIntettitial uses as its fallback.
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
        // Needs F_intertitial and interstitialAdListener already set by Fbintertitial; otherwise
        // F_intertitial is null and this throws NullPointerException.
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
