/*
 * Describes one splash-screen advertisement: media type and address, a skip option, display
 * duration, the click target, whether it is a URL ad, an active time window and a coupon id. The
 * constructor fills the display settings, and identity, type, name, addresses and the time window
 * are filled through setters. The class only holds values and does no checks.
 */
package com.calverex.smart.advertisement.api.bean;

/**
 * Splash advertisement
 */
public class ADSplashBean {
    /*Activity ID*/
    int id;
    /*Activity type*/
    int activityType;
    /*Activity name*/
    String activityName;
    /*Advertisement media type*/
    int imageType;
    /*Support skipping*/
    boolean isSupportSkip;
    /*Display time*/
    long showTime;
    /*Jump location after clicking*/
    String jumpPage;
    /*Is it a URL type advertisement?*/
    boolean isUrl;
    /*Video/picture address*/
    String image;
    /*Webpage type address*/
    String url;
    /*Start time*/
    long startTime;
    /* End time*/
    long endTime;
    /* Coupon associated with the activity*/
    private String couponId;

    /**
     * Takes only the five display settings. id and activityType stay 0 and activityName stays null
     * until set, so unlike the banner and dialog beans no activity type is preset here.
     */
    public ADSplashBean(int imageType,boolean isSupportSkip,long showTime,String jumpPage,boolean isUrl){
        this.imageType = imageType;
        this.isSupportSkip = isSupportSkip;
        this.showTime = showTime;
        this.jumpPage = jumpPage;
        this.isUrl = isUrl;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getCouponId() {
        return couponId;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the raw int given to the constructor or setter, with no mapping to named media
     * kinds.
     */
    public int getImageType() {
        return imageType;
    }

    public String getJumpPage() {
        return jumpPage;
    }

    public long getShowTime() {
        return showTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSupportSkip() {
        return isSupportSkip;
    }

    public boolean isUrl() {
        return isUrl;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setJumpPage(String jumpPage) {
        this.jumpPage = jumpPage;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSupportSkip(boolean supportSkip) {
        isSupportSkip = supportSkip;
    }

    /**
     * Sets the isUrl flag, not the address. setUrl(String) below stores the address, so
     * setUrl(false) and setUrl("...") reach different fields.
     */
    public void setUrl(boolean url) {
        isUrl = url;
    }

    /**
     * Quoted string fields print as 'null' when unset; numeric fields print 0 and booleans print
     * false.
     */
    @Override
    public String toString() {
        return "ADSplashBean{" +
                "id=" + id +
                ", activityType=" + activityType +
                ", activityName='" + activityName + '\'' +
                ", imageType=" + imageType +
                ", isSupportSkip=" + isSupportSkip +
                ", showTime=" + showTime +
                ", jumpPage='" + jumpPage + '\'' +
                ", isUrl=" + isUrl +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }

    /**
     * The String overload of setUrl writes only the url address and leaves isUrl as it was.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
