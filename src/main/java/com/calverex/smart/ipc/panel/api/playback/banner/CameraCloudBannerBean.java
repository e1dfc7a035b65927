/*
 * Carries the display and navigation settings for a cloud storage banner as 23 private fields,
 * each with one getter and one setter, using only the default constructor and no logic. Fields
 * fall into a general group and a separate group whose names start with video. Int fields read 0
 * and string fields read null until a setter or a field-filling library assigns them. Every value
 * is kept exactly as stored: nothing here parses colors or URLs, and nothing checks that the int
 * type codes fall in any range.
 */
package com.calverex.smart.ipc.panel.api.playback.banner;

import androidx.annotation.Keep;

/**
 * The androidx Keep annotation tells code shrinkers such as R8 not to remove or rename this class
 * and its members. That matters when fields are matched by name, for example by reflection-based
 * JSON mapping.
 */
@Keep
public class CameraCloudBannerBean {
    /**
     * Type codes such as accessType are plain ints with no named constants here, so any value is
     * accepted.
     */
    private int accessType;
    private String accessUrl;
    private String buttonBackground;
    private int buttonColorType;
    private int defaultBackground;
    private String desc;
    private int descTextType;
    /**
     * Stored as an int rather than a boolean, so any value is possible, and nothing here maps it
     * to true or false.
     */
    private int hasFree;
    private String imageUrl;
    private int module;
    /**
     * Also an int flag rather than a boolean, so callers decide which values count as set.
     */
    private int redDot;
    /**
     * Colors are kept as raw strings, and no parsing or validation happens in this class.
     */
    private String selfButtonColor;
    private String selfTextColor;
    private int subscript;
    private int textColorType;
    private String title;
    private int titleTextType;
    /**
     * The video-prefixed fields form a second set beside the access, title, desc and image fields
     * above. Each field is read and written independently, so setting one group never changes the
     * other.
     */
    private int videoAccessType;
    private String videoAccessUrl;
    private String videoBannerDesc;
    private String videoBannerImgUrl;
    private String videoBannerTitle;
    private int videoCloudStorageBanner;

    /**
     * Getters return fields as stored, so a string may be null and an int 0 when it was never
     * assigned.
     */
    public int getAccessType() {
        return this.accessType;
    }

    public String getAccessUrl() {
        return this.accessUrl;
    }

    public String getButtonBackground() {
        return this.buttonBackground;
    }

    public int getButtonColorType() {
        return this.buttonColorType;
    }

    public int getDefaultBackground() {
        return this.defaultBackground;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getDescTextType() {
        return this.descTextType;
    }

    public int getHasFree() {
        return this.hasFree;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public int getModule() {
        return this.module;
    }

    public int getRedDot() {
        return this.redDot;
    }

    public String getSelfButtonColor() {
        return this.selfButtonColor;
    }

    public String getSelfTextColor() {
        return this.selfTextColor;
    }

    public int getSubscript() {
        return this.subscript;
    }

    public int getTextColorType() {
        return this.textColorType;
    }

    public String getTitle() {
        return this.title;
    }

    public int getTitleTextType() {
        return this.titleTextType;
    }

    public int getVideoAccessType() {
        return this.videoAccessType;
    }

    public String getVideoAccessUrl() {
        return this.videoAccessUrl;
    }

    public String getVideoBannerDesc() {
        return this.videoBannerDesc;
    }

    public String getVideoBannerImgUrl() {
        return this.videoBannerImgUrl;
    }

    public String getVideoBannerTitle() {
        return this.videoBannerTitle;
    }

    public int getVideoCloudStorageBanner() {
        return this.videoCloudStorageBanner;
    }

    /**
     * Setters accept any value without checks and return void, so calls cannot be chained.
     */
    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public void setButtonBackground(String buttonBackground) {
        this.buttonBackground = buttonBackground;
    }

    public void setButtonColorType(int buttonColorType) {
        this.buttonColorType = buttonColorType;
    }

    public void setDefaultBackground(int defaultBackground) {
        this.defaultBackground = defaultBackground;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescTextType(int descTextType) {
        this.descTextType = descTextType;
    }

    public void setHasFree(int hasFree) {
        this.hasFree = hasFree;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public void setRedDot(int redDot) {
        this.redDot = redDot;
    }

    public void setSelfButtonColor(String selfButtonColor) {
        this.selfButtonColor = selfButtonColor;
    }

    public void setSelfTextColor(String selfTextColor) {
        this.selfTextColor = selfTextColor;
    }

    public void setSubscript(int subscript) {
        this.subscript = subscript;
    }

    public void setTextColorType(int textColorType) {
        this.textColorType = textColorType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleTextType(int titleTextType) {
        this.titleTextType = titleTextType;
    }

    public void setVideoAccessType(int videoAccessType) {
        this.videoAccessType = videoAccessType;
    }

    public void setVideoAccessUrl(String videoAccessUrl) {
        this.videoAccessUrl = videoAccessUrl;
    }

    public void setVideoBannerDesc(String videoBannerDesc) {
        this.videoBannerDesc = videoBannerDesc;
    }

    public void setVideoBannerImgUrl(String videoBannerImgUrl) {
        this.videoBannerImgUrl = videoBannerImgUrl;
    }

    public void setVideoBannerTitle(String videoBannerTitle) {
        this.videoBannerTitle = videoBannerTitle;
    }

    public void setVideoCloudStorageBanner(int videoCloudStorageBanner) {
        this.videoCloudStorageBanner = videoCloudStorageBanner;
    }
}
