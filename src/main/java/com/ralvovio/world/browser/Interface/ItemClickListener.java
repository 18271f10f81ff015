/*
 * Callback through which a list reports the clicked view and its position.
 */
package com.ralvovio.world.browser.Interface;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int pos);
}
