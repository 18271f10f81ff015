/*
 * Body of a search suggestion response: the query text, a gprid identifier and the list of
 * SearchResultModel suggestions, each bound to its JSON key by SerializedName. The fields are
 * package-visible and have no setters, so outside the package they stay as constructed.
 */
package com.ralvovio.world.browser.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchApiParentModel {
    @SerializedName("qry")
    String qry;
    @SerializedName("gprid")
    String gpr_id;
    /**
     * The JSON key results maps to resultModels, and getResults returns this same list rather than
     * a copy.
     */
    @SerializedName("results")
    ArrayList<SearchResultModel> resultModels;

    public SearchApiParentModel(String qry, String gpr_id, ArrayList<SearchResultModel> resultModels) {
        this.qry = qry;
        this.gpr_id = gpr_id;
        this.resultModels = resultModels;
    }

    public String getGprid() {
        return gpr_id;
    }

    public String getQry() {
        return qry;
    }

    public ArrayList<SearchResultModel> getResults() {
        return resultModels;
    }
}
