/*
 * Extends WebView to report touch and scroll progress to one registered callback. A touch-down
 * records the scroll offset and marks the next scroll change as the first of a drag. Each scroll
 * change then passes the new offset with those flags. A touch-up or cancel compares the offset
 * with the recorded one to name the direction. With no callback set, touches and scrolls go to
 * WebView unchanged.
 */
package com.ralvovio.world.browser.CustomFile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralvovio.world.browser.Interface.MyCustomWebviewScrollCallback;
import com.ralvovio.world.browser.Interface.ScrollWebview;

/**
 * A WebView that tells its MyCustomWebviewScrollCallback when a touch starts, while the page
 * scrolls, and which way it moved when the touch ends.
 */
public class MyCustomWebview extends WebView implements ScrollWebview {
    private MyCustomWebviewScrollCallback mCallbacks;
    /**
     * Scroll offset at the last ACTION_DOWN, used as the reference for the direction reported on
     * up or cancel.
     */
    private int mDownScrollY;
    /**
     * True from a touch-down until the first scroll change after it.
     */
    private boolean mFirstScroll;
    private boolean mDragging;

    public MyCustomWebview(Context context) {
        super(context);
    }

    public MyCustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getCurrentScrollY() {
        return getScrollY();
    }

    @Override
    public void scrollVerticallyTo(int y) {
        scrollTo(0, y);
    }

    @Override
    public void setScrollViewCallbacks(MyCustomWebviewScrollCallback scrollCallback) {
        mCallbacks = scrollCallback;
    }

    @Override
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        // The page handles its own touches; no parent takes them over.
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks != null) {
            mCallbacks.onScrollChanged(t, mFirstScroll, mDragging);
            // Cleared only after the callback has seen it, so only the first scroll change after
            // each touch-down reports firstScroll as true.
            mFirstScroll = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mCallbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mFirstScroll = mDragging = true;
                    mDownScrollY = getScrollY();
                    mCallbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDragging = false;
                    int y = getScrollY();
                    // Example: down at 200 and up at 350 gives UP (the content moved up); up at
                    // 120 gives DOWN; up at 200 again gives STOP.
                    mCallbacks.onUpOrCancelMotionEvent(y > mDownScrollY ? ScrollState.UP
                            : y < mDownScrollY ? ScrollState.DOWN : ScrollState.STOP);
                    break;
            }
        }
        // The event always reaches WebView, so the page scrolls and handles taps whether or not a
        // callback is set.
        return super.onTouchEvent(ev);
    }
}
