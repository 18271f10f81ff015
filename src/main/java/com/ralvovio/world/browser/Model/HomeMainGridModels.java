/*
 * Response wrapper for the main, country-specific and ads home grid endpoints, each a list of
 * HomeMainGridResults under result.
 */
package com.ralvovio.world.browser.Model;

import java.util.ArrayList;

public class HomeMainGridModels {
    private ArrayList<HomeMainGridResults> result;

    public ArrayList<HomeMainGridResults> getResult() {
        return result;
    }

    public void setResult(ArrayList<HomeMainGridResults> result) {
        this.result = result;
    }
}
