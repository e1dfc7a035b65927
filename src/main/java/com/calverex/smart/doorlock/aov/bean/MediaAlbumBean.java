/*
 * Plain data holder for one album media entry: its description, AI type tags, event type, file
 * identifiers and URL, storage bucket, key and path, and two upload times. It has no logic beyond
 * accessors and toString, and the primitive fields read 0 until set.
 */
package com.calverex.smart.doorlock.aov.bean;

import java.util.List;

public class MediaAlbumBean {
    private String describe;
    /**
     * The setter stores the given list itself, so later changes the caller makes to that list show
     * through here.
     */
    private List<String> aiTypes;
    private int eventType;
    private long fileId;
    private String fileKey;
    private String fileUrl;
    private String mediaBucket;
    private String mediaKey;
    private String mediaPath;
    /**
     * uploadMilTime is a long and uploadTime an int; they are separate fields and nothing here
     * converts one into the other.
     */
    private long uploadMilTime;
    private int uploadTime;

    public List<String> getAiTypes() {
        return aiTypes;
    }

    public String getDescribe() {
        return describe;
    }

    public int getEventType() {
        return eventType;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * The accessors for fileId are named getFiledId/setFiledId, so code that reaches this value by
     * bean property name must use filedId.
     */
    public long getFiledId() {
        return fileId;
    }

    public String getMediaBucket() {
        return mediaBucket;
    }

    public String getMediaKey() {
        return mediaKey;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public long getUploadMilTime() {
        return uploadMilTime;
    }

    public int getUploadTime() {
        return uploadTime;
    }

    public void setAiTypes(List<String> aiTypes) {
        this.aiTypes = aiTypes;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFiledId(long fileId) {
        this.fileId = fileId;
    }

    public void setMediaBucket(String mediaBucket) {
        this.mediaBucket = mediaBucket;
    }

    public void setMediaKey(String mediaKey) {
        this.mediaKey = mediaKey;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setUploadMilTime(long uploadMilTime) {
        this.uploadMilTime = uploadMilTime;
    }

    public void setUploadTime(int uploadTime) {
        this.uploadTime = uploadTime;
    }

    /**
     * Leaves out describe and labels fileId as filedId, matching the accessor names.
     */
    @Override
    public String toString() {
        return "MediaAlbumBean{" +
                "aiTypes=" + aiTypes +
                ", eventType=" + eventType +
                ", filedId=" + fileId +
                ", fileKey='" + fileKey + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", mediaBucket='" + mediaBucket + '\'' +
                ", mediaKey='" + mediaKey + '\'' +
                ", mediaPath='" + mediaPath + '\'' +
                ", uploadMilTime=" + uploadMilTime +
                ", uploadTime=" + uploadTime +
                '}';
    }
}
