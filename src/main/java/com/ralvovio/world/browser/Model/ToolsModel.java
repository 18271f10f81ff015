/*
 * Response wrapper for the top games endpoint: a list of ToolsResults under result; being
 * Serializable, it can go into a Bundle or Intent extra.
 */
package com.ralvovio.world.browser.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class ToolsModel implements Serializable {
    private ArrayList<ToolsResults> result;

    public ArrayList<ToolsResults> getResult() {
        return result;
    }

    public void setResult(ArrayList<ToolsResults> result) {
        this.result = result;
    }
}
