/*
 * Sorts downloaded items into six category lists by the MIME type guessed from each file name's
 * extension, and shows a grid of categories. Tapping a category opens FileManagerData with that
 * list. When the device is online, a progress dialog stays up for one second, the list opens, and
 * then an interstitial is shown: the Facebook ad if it is loaded, otherwise the AdMob one if that
 * is loaded. Dismissing the Facebook ad reloads it, a Facebook error loads AdMob, and closing the
 * AdMob ad reloads it. The AdMob ad therefore only gets loaded after a Facebook error. Delayed
 * opens go through one shared Handler, so onDestroyView can cancel them.
 */
package com.ralvovio.world.browser.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ralvovio.world.browser.Adapter.FileManagerAdapter;
import com.ralvovio.world.browser.Commonfile.StaticArrays;
import com.ralvovio.world.browser.Model.DownloadDataModel;
import com.ralvovio.world.browser.R;
import com.ralvovio.world.browser.Services.ConnectionUtils;
import com.ralvovio.world.browser.activity.FileManagerData;

import java.io.File;
import java.util.ArrayList;

public class FileManager extends Fragment {
    /**
     * Records to sort. Each record's name is joined onto the IndianBrowserDownloads folder on
     * external storage.
     */
    private ArrayList<DownloadDataModel> downloadDataList;
    private GridView file_manager_grid;
    /**
     * Recreated in every onCreateView. Grid positions 0 to 5 open music, image, video, document,
     * zip and others, in that order.
     */
    public ArrayList<DownloadDataModel> zipList, documentList, videoList, imageList, musicList, othersList;
    /**
     * Holds only the path built in the most recent pass of the sorting loop.
     */
    private String downloadPath;
    private FileManagerAdapter managerAdapter;
    /**
     * Shown during the one-second wait before a category opens when online.
     */
    private ProgressDialog dialog;
    private InterstitialAd F_intertitial;
    /**
     * Set by Fbintertitial and attached by LoadFB, so Fbintertitial must run before LoadFB.
     */
    private InterstitialAdListener interstitialAdListener;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    /**
     * Null after the no-argument constructor until onCreateView fills it from the activity.
     */
    private Context context;
    /**
     * One handler for all delayed opens, so a single removeCallbacksAndMessages call cancels every
     * one of them.
     */
    private final Handler handler = new Handler();

    /**
     * onCreateView uses both context and downloadDataList. A fragment the system recreates gets
     * its activity as context and an empty list, until the user opens the downloads again.
     */
    public FileManager(Context context, ArrayList<DownloadDataModel> downloadDataList) {
        super();
        this.downloadDataList = downloadDataList;
        this.context = context;
    }

    public FileManager() {
        // With an empty list the sorting loop never runs, and every category answers "empty
        // folder".
        downloadDataList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.file_manager_fragment, container, false);
        // Must be set before the dialog and both ads are built below, since they all take this
        // context.
        if (context == null) context = getActivity();
        file_manager_grid = view.findViewById(R.id.file_manager_grid);

        dialog = new ProgressDialog(context);
        dialog.setMessage("Please Wait Show Ads...");

        // Order matters: Fbintertitial stores the listener that LoadFB attaches. showAdmobFullAd
        // only creates the AdMob ad and does not load it.
        F_intertitial = Fbintertitial();
        mInterstitialAdMob = showAdmobFullAd();
        LoadFB();
        // Fresh lists on each view creation mean that recreating the view does not sort the same
        // records twice.
        musicList = new ArrayList<>();
        videoList = new ArrayList<>();
        imageList = new ArrayList<>();
        documentList = new ArrayList<>();
        zipList = new ArrayList<>();
        othersList = new ArrayList<>();

        // Cell order comes from the static arrays and must match the position branches in the
        // click listener below.
        managerAdapter = new FileManagerAdapter(getActivity(), StaticArrays.fileManagerIcons, StaticArrays.fileManagerNames);
        file_manager_grid.setAdapter(managerAdapter);
        for (int i = 0; i < downloadDataList.size(); i++) {
            Uri fileUri;
            // The file is never opened. The path only serves to derive an extension.
            downloadPath = Environment.getExternalStorageDirectory()
                    + "/" + "IndianBrowserDownloads" +
                    "/" + downloadDataList.get(i).getName();
            File file = new File(downloadPath);
            fileUri = Uri.fromFile(file);
            // Example: a record named song.mp3 gives a file URI ending in song.mp3, so the
            // extension is "mp3". That maps to an audio type, and the record goes to musicList.
            String extension = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString());
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            // An unknown or missing extension gives no type, and the record goes to othersList.
            if (mimeType == null) {
                othersList.add(downloadDataList.get(i));
            } else if (mimeType.startsWith("audio")) {
                musicList.add(downloadDataList.get(i));
            } else if (mimeType.startsWith("image")) {
                imageList.add(downloadDataList.get(i));
            } else if (mimeType.startsWith("video")) {
                videoList.add(downloadDataList.get(i));
            } else if (mimeType.startsWith("text")) {
                documentList.add(downloadDataList.get(i));
            } else if (mimeType.startsWith("application/zip") || mimeType.startsWith("application/x-rar-compressed") || mimeType.startsWith("application/octet-stream")) {
                zipList.add(downloadDataList.get(i));
            } else {
                othersList.add(downloadDataList.get(i));
            }
        }

        // Every branch follows the same pattern: an empty list shows a toast, online opens after
        // one second with an ad, and offline opens at once with no ad.
        file_manager_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // Position 0 is music.
                    if (musicList.size() > 0) {

                        if (ConnectionUtils.isConnected(context)) {
                            // The dialog covers the one-second wait. The runnable dismisses it
                            // after the activity starts.
                            dialog.show();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                                    // The list travels as parcelable extras under the key
                                    // "fileLists", which FileManagerData reads.
                                    intent.putParcelableArrayListExtra("fileLists", musicList);
                                    startActivity(intent);
                                    // The ad is requested after startActivity, so it appears over
                                    // the newly opened list.
                                    showFIntettitial();
                                    dialog.dismiss();
                                }
                            }, 1000);


                        } else {
                            // The offline path skips both the dialog and the ad.
                            Intent intent = new Intent(getActivity(), FileManagerData.class);
                            intent.putParcelableArrayListExtra("fileLists", musicList);
                            startActivity(intent);
                        }

                    } else {
                        Toast.makeText(getActivity(), "empty folder", Toast.LENGTH_SHORT).show();
                    }
                } else if (position == 1) {
                    if (imageList.size() > 0) {
                        if (ConnectionUtils.isConnected(context)) {
                            dialog.show();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                                    intent.putParcelableArrayListExtra("fileLists", imageList);
                                    startActivity(intent);
                                    showFIntettitial();
                                    dialog.dismiss();
                                }
                            }, 1000);
                        } else {
                            Intent intent = new Intent(getActivity(), FileManagerData.class);
                            intent.putParcelableArrayListExtra("fileLists", imageList);
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(getActivity(), "empty folder", Toast.LENGTH_SHORT).show();
                    }
                } else if (position == 2) {
                    if (videoList.size() > 0) {
                        if (ConnectionUtils.isConnected(context)) {
                            dialog.show();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                                    intent.putParcelableArrayListExtra("fileLists", videoList);
                                    startActivity(intent);
                                    showFIntettitial();
                                    dialog.dismiss();
                                }
                            }, 1000);
                        } else {
                            Intent intent = new Intent(getActivity(), FileManagerData.class);
                            intent.putParcelableArrayListExtra("fileLists", videoList);
                            startActivity(intent);
                        }

                    } else {
                        Toast.makeText(getActivity(), "empty folder", Toast.LENGTH_SHORT).show();
                    }
                } else if (position == 3) {
                    if (documentList.size() > 0) {
                        if (ConnectionUtils.isConnected(context)) {
                            dialog.show();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                                    intent.putParcelableArrayListExtra("fileLists", documentList);
                                    startActivity(intent);
                                    showFIntettitial();
                                    dialog.dismiss();
                                }
                            }, 1000);
                        } else {
                            Intent intent = new Intent(getActivity(), FileManagerData.class);
                            intent.putParcelableArrayListExtra("fileLists", documentList);
                            startActivity(intent);
                        }

                    } else {
                        Toast.makeText(getActivity(), "empty folder", Toast.LENGTH_SHORT).show();
                    }
                } else if (position == 4) {
                    if (zipList.size() > 0) {
                        if (ConnectionUtils.isConnected(context)) {
                            dialog.show();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                                    intent.putParcelableArrayListExtra("fileLists", zipList);
                                    startActivity(intent);
                                    showFIntettitial();
                                    dialog.dismiss();
                                }
                            }, 1000);
                        } else {
                            Intent intent = new Intent(getActivity(), FileManagerData.class);
                            intent.putParcelableArrayListExtra("fileLists", zipList);
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(getActivity(), "empty folder", Toast.LENGTH_SHORT).show();
                    }
                } else if (position == 5) {
                    if (othersList.size() > 0) {
                        if (ConnectionUtils.isConnected(context)) {
                            dialog.show();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getActivity(), FileManagerData.class);
                                    intent.putParcelableArrayListExtra("fileLists", othersList);
                                    startActivity(intent);
                                    showFIntettitial();
                                    dialog.dismiss();
                                }
                            }, 1000);
                        } else {
                            Intent intent = new Intent(getActivity(), FileManagerData.class);
                            intent.putParcelableArrayListExtra("fileLists", othersList);
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(getActivity(), "empty folder", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        return view;
    }

    /**
     * A category tapped in the last second opens nothing once the view is gone.
     */
    @Override
    public void onDestroyView() {
        // A null token removes every pending runnable on this handler.
        handler.removeCallbacksAndMessages(null);
        // A cancelled runnable can no longer dismiss its dialog, so it is dismissed here instead.
        dialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Creates the AdMob interstitial without loading it. Closing the ad loads the next one, so a
     * later fallback has an ad ready.
     */
    private com.google.android.gms.ads.InterstitialAd showAdmobFullAd() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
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
     * Needs mInterstitialAdMob to be set. It is called on a Facebook load error and after an AdMob
     * ad closes.
     */
    public void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Shows nothing if the ad has not finished loading.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }


    /**
     * Builds the Facebook ad and stores its listener in a field. An error switches to loading
     * AdMob, and a dismissal loads the next Facebook ad.
     */
    public InterstitialAd Fbintertitial() {
        InterstitialAd interstitialAd = new InterstitialAd(context, getString(R.string.Fb_Third_Intertitial));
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
     * Needs both F_intertitial and interstitialAdListener, so Fbintertitial must run first.
     */
    public void LoadFB() {
        F_intertitial.loadAd(F_intertitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * Prefers the Facebook ad and falls back to AdMob. If neither is loaded, no ad appears.
     */
    public void showFIntettitial() {
        if (F_intertitial != null && F_intertitial.isAdLoaded()) {
            F_intertitial.show();
        } else {
            showAdmobInterstitial();
        }
    }

}
