/*
 * Holds item titles and image URIs for clickable items; both setters store a copy of the passed
 * array, and getTitles returns a copy.
 */
package com.calverex.smart.uispecs.component.dialog.bean;

import android.net.Uri;

public class ContentTypeItemClickBean extends AbsContentTypeViewBean {

    private String[] titles;
    private Uri[] imageUri;

    public Uri[] getImageUri() {
        return imageUri;
    }

    public String[] getTitles() {
        return titles.clone();
    }

    public void setImageUri(Uri[] imageUri) {
        this.imageUri = imageUri.clone();
    }

    public void setTitles(String[] titles) {
        this.titles = titles.clone();
    }

}
