/*
 * Top-level search suggestion response; its single gossip field holds the query and its results.
 */
package com.ralvovio.world.browser.Model;

public class MySearchPojo {
    private SearchApiParentModel gossip;

    public SearchApiParentModel getGossip() {
        return gossip;
    }

    public void setGossip(SearchApiParentModel gossip) {
        this.gossip = gossip;
    }
}
