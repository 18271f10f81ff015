// Stand-in for Google Mobile Ads (Play Services Ads, not served by any registry here): only the members
// this app calls. No ad ever loads: every load reports a no-fill error, so nothing is shown.
package com.google.android.gms.ads;

public abstract class AdListener {
    public static final int ERROR_CODE_NO_FILL = 3;

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
