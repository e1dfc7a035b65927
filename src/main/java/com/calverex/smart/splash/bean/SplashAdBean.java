package com.calverex.smart.splash.bean;

/**
 * A splash ad as the cloud sends it and the ad cache keeps it (fastjson reads and writes it by
 * its getters and setters).
 */
public class SplashAdBean {
    private String id;
    /** Address of the ad image; its file name in the cache comes from it. */
    private String uri;
    /** Where a click on the ad leads. */
    private String jumpLink;
    /** Seconds the ad stays on screen. */
    private int duration;
    /** The ad is shown only between these two times (epoch milliseconds). */
    private long startTime;
    private long endTime;
    /** The user the ad is meant for; empty for every user. */
    private String uid;
    /** 1: official ad, 2: marketing ad (only for users who allow marketing). */
    private int contentType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
