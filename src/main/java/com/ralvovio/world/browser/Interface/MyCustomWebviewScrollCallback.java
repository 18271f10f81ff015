/*
 * Receives touch and scroll events from a scrolling web view: a down touch, each vertical scroll
 * change with first-scroll and dragging flags, and the final ScrollState on lift or cancel.
 */
package com.ralvovio.world.browser.Interface;

import com.ralvovio.world.browser.CustomFile.ScrollState;

public interface MyCustomWebviewScrollCallback {
    void onDownMotionEvent();

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
