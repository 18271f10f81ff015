/*
 * Response of the search key endpoint: a list of DynamicResults bound to the JSON key result by
 * SerializedName. toString prints the list through String.valueOf, which gives "null" when no list
 * was set.
 */
package com.ralvovio.world.browser.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicSuggetions implements Serializable {
    @SerializedName("result")
    private ArrayList<DynamicResults> result;

    public ArrayList<DynamicResults> getResult() {
        return result;
    }

    public void setResult(ArrayList<DynamicResults> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return String.valueOf(result);
    }

}
