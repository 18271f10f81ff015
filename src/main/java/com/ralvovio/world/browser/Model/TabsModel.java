/*
 * A browser tab record with an id number, title, url and selection flag, passed between Android
 * components as a Parcelable. writeToParcel writes number, title and url in that order, and the
 * Parcel constructor reads them back in the same order. A mismatch in that order would put values
 * into the wrong fields. isSelected is not parceled, so a tab rebuilt from a Parcel always starts
 * unselected.
 */
package com.ralvovio.world.browser.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class TabsModel implements Parcelable {
    /**
     * Android looks up this static CREATOR field to rebuild TabsModel objects and arrays from a
     * Parcel.
     */
    public static final Creator<TabsModel> CREATOR = new Creator<TabsModel>() {
        public TabsModel createFromParcel(Parcel parcel) {
            return new TabsModel(parcel);
        }

        public TabsModel[] newArray(int size) {
            return new TabsModel[size];
        }
    };
    boolean isSelected;
    int number;
    String title;
    String url;

    public int describeContents() {
        return 0;
    }

    protected TabsModel(Parcel parcel) {
        this.number = parcel.readInt();
        this.title = parcel.readString();
        this.url = parcel.readString();
    }

    public TabsModel(String title, String url, int id) {
        this.title = title;
        this.url = url;
        this.number = id;
        setTitle(title);
        setUrl(url);
    }

    public TabsModel () {

    }

    public int getId() {
        return this.number;
    }

    public boolean getSelect() {
        return this.isSelected;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setId(int id) {
        this.number = id;
    }

    public void setSelect(boolean selected) {
        this.isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.number);
        parcel.writeString(this.title);
        parcel.writeString(this.url);
    }
}
