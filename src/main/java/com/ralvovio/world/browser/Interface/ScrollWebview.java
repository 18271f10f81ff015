/*
 * Contract for a web view whose vertical scroll position can be read and set, which reports events
 * to a MyCustomWebviewScrollCallback and can hand touch interception to a parent ViewGroup.
 */
package com.ralvovio.world.browser.Interface;

import android.view.ViewGroup;

public interface ScrollWebview {
    int getCurrentScrollY();

    void scrollVerticallyTo(int y);

    void setScrollViewCallbacks(MyCustomWebviewScrollCallback scrollCallback);

    void setTouchInterceptionViewGroup(ViewGroup viewGroup);
}
