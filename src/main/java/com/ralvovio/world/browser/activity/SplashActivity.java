/*
 * Shows a fading splash image for 3.5 seconds while preparing an AdMob interstitial, then opens
 * MainActivity, shows the interstitial if it has loaded, and finishes itself. onCreate builds the
 * ad object, initializes both ad SDKs and schedules the hand-off on the shared handler. onStart
 * requests an ad, and the ad's close listener requests the next one. onDestroy empties the
 * handler's queue.
 */
package com.ralvovio.world.browser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ralvovio.world.browser.R;

public class SplashActivity extends AppCompatActivity {

    ImageView splash_img;
    Animation animation;
    private InterstitialAd mInterstitialAdMob;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splash_img = findViewById(R.id.splash_img);
        animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        splash_img.setAnimation(animation);

        // Assigned here because onStart, which the lifecycle runs after onCreate, calls
        // loadAdmobAd, and that method dereferences this field.
        mInterstitialAdMob = showAdmobFullAd();
        MobileAds.initialize(this, getString(R.string.Google_App_ID));
        AudienceNetworkAds.initialize(this);

        // MainActivity is started before the ad is shown and the splash finished last; if no ad
        // has loaded, navigation goes on without one. Leaving the splash first cancels it.
        handler.postDelayed(() -> {
            startActivity(new Intent(this,MainActivity.class));
            showAdmobInterstitial();
            finish();
        }, 3500);

    }

    private InterstitialAd showAdmobFullAd() {
        InterstitialAd mInterstitialAdMob = new InterstitialAd(this);
        mInterstitialAdMob.setAdUnitId(getString(R.string.Google_Interstitial));
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                // Requests a fresh ad once one is dismissed, so the object holds a loaded ad
                // again.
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

    private void showAdmobInterstitial() {
        // Skips the call when the object is missing or its load has not finished; show() is
        // reached only for a loaded ad.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, so returning to the splash requests another
        // ad.
        loadAdmobAd();
    }

    @Override
    protected void onDestroy() {
        // A null token matches every runnable and message this handler holds, including the
        // delayed hand-off posted in onCreate.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
