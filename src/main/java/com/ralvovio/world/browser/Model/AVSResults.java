package com.ralvovio.world.browser.Model;

import java.io.Serializable;

/**
 * One app, video or shopping item of the server's lists (JSON keys name, image, link).
 */
public class AVSResults implements Serializable {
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
