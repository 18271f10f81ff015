// Stand-in for the Facebook Audience Network SDK (not served by any registry here): only the members
// this app calls. No ad ever loads: every load reports an error, so each screen takes its fallback.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
