// Stand-in for the Facebook Audience Network SDK (not served by any registry here): only the members
// this app calls. No ad ever loads: every load reports an error, so each screen takes its fallback.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
