/*
 * Holds one download record (id, file name, source URL, total size and downloaded size), read from
 * a database cursor and moved between components as a Parcelable. The fields are filled from the
 * cursor's current row or from a Parcel. writeToParcel and the Parcel constructor must keep the
 * same field order. Only the downloaded size can change after construction.
 */
package com.ralvovio.world.browser.Model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralvovio.world.browser.Database.RecordsDatabase;

/**
 * One DOWNLOADINFO row. Parcelable, so a list of them travels to FileManagerData as an extra.
 */
public class DownloadDataModel implements Parcelable {
    /**
     * CREATOR is the field the Parcelable machinery looks up to rebuild single instances and
     * arrays of them.
     */
    public static final Creator<DownloadDataModel> CREATOR = new Creator<DownloadDataModel>() {
        public DownloadDataModel createFromParcel(Parcel parcel) {
            return new DownloadDataModel(parcel);
        }

        public DownloadDataModel[] newArray(int size) {
            return new DownloadDataModel[size];
        }
    };
    private int id;
    private String name;
    private String url;
    private int totalSize;
    private int downloadingSize;

    /**
     * Reads the row the cursor stands on.
     */
    public DownloadDataModel(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so the
        // cursor must select all five columns and already stand on a row.
        this.id = cursor.getInt(cursor.getColumnIndexOrThrow(RecordsDatabase.COLUMN_ID));
        this.name = cursor.getString(cursor.getColumnIndexOrThrow(RecordsDatabase.COLUMN_FILE_NAME));
        this.url = cursor.getString(cursor.getColumnIndexOrThrow(RecordsDatabase.COLUMN_URL));
        this.totalSize = cursor.getInt(cursor.getColumnIndexOrThrow(RecordsDatabase.COLUMN_SIZE_TOTAL));
        this.downloadingSize = cursor.getInt(cursor.getColumnIndexOrThrow(RecordsDatabase.COLUMN_SIZE_DOWNLOADING));
    }

    /**
     * Reads int, string, string, int, int, exactly as writeToParcel writes them; changing one
     * order without the other shifts every later value.
     */
    protected DownloadDataModel(Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.url = parcel.readString();
        this.totalSize = parcel.readInt();
        this.downloadingSize = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.url);
        parcel.writeInt(this.totalSize);
        parcel.writeInt(this.downloadingSize);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getDownloadingSize() {
        return downloadingSize;
    }

    public void setDownloadingSize(int downloadingSize) {
        this.downloadingSize = downloadingSize;
    }
}
