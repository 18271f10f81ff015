package com.ralvovio.world.browser.Model;

import java.io.Serializable;

/**
 * One tile of the home page's main grid or home apps (JSON keys name, image, link).
 */
public class HomeMainGridResults implements Serializable {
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
