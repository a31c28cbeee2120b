/*
 * Holds one local video read from a MediaStore row, plus a Bitmap thumbnail, for a list of videos
 * to pick from. Every column is kept as text, so a caller converts size, duration and date_added
 * before comparing or formatting them.
 */
package com.jalvivo.artistgallery.bean;

import android.graphics.Bitmap;

/**
 * One local video (a MediaStore row) with its thumbnail. size is bytes, duration milliseconds
 * (may be null) and date_added seconds, all as text.
 */
public class YLXVideoInfo {

    private String path;
    private String title;
    private String displayName;
    private String mimeType;
    private String size;
    /**
     * May be null, so check it before parsing; for example "90000" is 90 seconds.
     */
    private String duration;
    private String date_added;
    /**
     * Each bean holds its own thumbnail, so a list of these keeps every bitmap in memory for as
     * long as the list lives.
     */
    private Bitmap bitmap;

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSize() {
        return size;
    }

    public String getDuration() {
        return duration;
    }

    public String getDate_added() {
        return date_added;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
