/*
 * A named group that holds a list of ChildInfo entries. The list starts empty rather than null,
 * and getProductList returns the live list, so adding to it changes the group.
 */
package com.ralvovio.world.browser.Model;

import java.util.ArrayList;

public class GroupInfo {
    private ArrayList<ChildInfo> list = new ArrayList<>();
    private String name;

    public String getName() {
        return this.name;
    }

    public ArrayList<ChildInfo> getProductList() {
        return this.list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductList(ArrayList<ChildInfo> productList) {
        this.list = productList;
    }
}
