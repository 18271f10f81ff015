// Stand-in for Google Mobile Ads (Play Services Ads, not served by any registry here): only the members
// this app calls. No ad ever loads: every load reports a no-fill error, so nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
