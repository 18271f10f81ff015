/*
 * One search suggestion entry whose key and mrk strings are bound to JSON keys of the same names;
 * code outside the package can set them only through the constructor.
 */
package com.ralvovio.world.browser.Model;

import com.google.gson.annotations.SerializedName;

public class SearchResultModel {
    @SerializedName("key")
    String key;
    @SerializedName("mrk")
    String mrk;

    public SearchResultModel(String key, String mrk) {
        this.key = key;
        this.mrk = mrk;
    }

    public String getKey() {
        return key;
    }

    public String getMrk() {
        return mrk;
    }

}
