/*
 * Wraps the ads endpoint response as a list of AdsModelResult under result; the list is null until
 * it is set.
 */
package com.ralvovio.world.browser.Model;

import java.util.ArrayList;

public class AdsModel {
    private ArrayList<AdsModelResult> result;

    public ArrayList<AdsModelResult> getResult() {
        return result;
    }

    public void setResult(ArrayList<AdsModelResult> result) {
        this.result = result;
    }
}
