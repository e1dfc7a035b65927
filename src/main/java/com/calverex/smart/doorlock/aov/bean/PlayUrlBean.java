/*
 * Describes one playable file: its URL, a key string and an int video type. It implements
 * Serializable and carries the androidx @Keep annotation, so code shrinking keeps its class and
 * members, and it can be passed wherever a Serializable is accepted.
 */
package com.calverex.smart.doorlock.aov.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PlayUrlBean implements Serializable {

    private String fileUrl;
    private String key;
    /**
     * Defaults to 0 when never set.
     */
    private int videoType;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getKey() {
        return key;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }


    @Override
    public String toString() {
        return "PlayUrlBean{" +
                "fileUrl='" + fileUrl + '\'' +
                ", key='" + key + '\'' +
                ", videoType=" + videoType +
                '}';
    }
}
