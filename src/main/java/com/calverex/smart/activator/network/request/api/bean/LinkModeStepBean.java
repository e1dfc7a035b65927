/*
 * A serializable holder for one guide step's title and the addresses of its picture and video,
 * read and written through plain getters and setters.
 */
package com.calverex.smart.activator.network.request.api.bean;

import java.io.Serializable;

/**
 * One step of a link mode's guide: its title, picture and video.
 */
public class LinkModeStepBean implements Serializable {
    /**
     * A fixed serialVersionUID lets a serialized step still deserialize after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String iconUrl;
    private String videoUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
