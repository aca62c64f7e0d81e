/*
 * Plain holder pairing a display name with the file's Uri; FileGridAdapter reads both to label
 * each cell and load its thumbnail.
 */
package com.alrelix.li;

import android.net.Uri;

/**
 * One downloaded file in the grid.
 */
public class DownloadItem {
    private String name;
    private Uri uri;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
