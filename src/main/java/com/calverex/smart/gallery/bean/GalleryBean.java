package com.calverex.smart.gallery.bean;

import android.net.Uri;

/**
 * A picture or video that the gallery picker lists: its image address, its video address (for a
 * video), the picture's orientation in degrees, the file's size in bytes and the video's duration
 * in milliseconds.
 */
public class GalleryBean {
    private Uri imgUri;
    private Uri videoUri;
    private int orientation;
    private long size;
    private int duration;

    public Uri getImgUri() {
        return imgUri;
    }

    public void setImgUri(Uri imgUri) {
        this.imgUri = imgUri;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
