package com.ralvovio.world.browser.Model;

import java.io.Serializable;

/**
 * One top news item (JSON keys name, image, link).
 */
public class PrivateNewsResult implements Serializable {
    private String name;
    private String image;
    private String link;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
