/*
 * Response of the top news endpoint: a list of PrivateNewsResult under result, null until it is
 * set.
 */
package com.ralvovio.world.browser.Model;

import java.util.ArrayList;

public class PrivateNewsModel {
    private ArrayList<PrivateNewsResult> result;

    public ArrayList<PrivateNewsResult> getResult() {
        return result;
    }

    public void setResult(ArrayList<PrivateNewsResult> result) {
        this.result = result;
    }
}
