/*
 * Response wrapper shared by the top apps, top videos and shopping endpoints, each carrying a list
 * of AVSResults under result; being Serializable, it can go into a Bundle or Intent extra.
 */
package com.ralvovio.world.browser.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class AppVideoShoppingModels implements Serializable {
    private ArrayList<AVSResults> result;

    public ArrayList<AVSResults> getResult() {
        return result;
    }

    public void setResult(ArrayList<AVSResults> result) {
        this.result = result;
    }
}
