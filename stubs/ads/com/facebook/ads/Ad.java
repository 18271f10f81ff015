// Stand-in for the Facebook Audience Network SDK (not served by any registry here): only the members
// this app calls. No ad ever loads: every load reports an error, so each screen takes its fallback.
package com.facebook.ads;

public interface Ad {
    boolean isAdLoaded();
}
