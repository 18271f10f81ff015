package com.ralvovio.world.browser.Model;

import java.io.Serializable;

/**
 * One search word that the server suggests for an empty field (JSON key name).
 */
public class DynamicResults implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
