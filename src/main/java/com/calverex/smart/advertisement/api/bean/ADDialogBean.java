/*
 * Describes one pop-up advertisement activity: where it shows, where a click leads, the delay
 * before showing, whether it is a URL pop-up, its image or web address, an active time window,
 * display-count settings and a coupon id. The core fields come from the constructor; the rest are
 * filled through setters. The class only holds values and does no validation, so the count and
 * interval settings are plain ints with no range checks.
 */
package com.calverex.smart.advertisement.api.bean;

/**
 * Pop-up advertisement
 */
public class ADDialogBean {
    /**
     * Starts at 2 for every instance because the constructor leaves it alone; only setActivityType
     * changes it.
     */
    int activityType = 2;
    /*Activity ID*/
    int id;
    /*Activity name*/
    String activityName;
    /*Display location of the pop-up*/
    String showPage;
    /*Jump location after clicking*/
    String jumpPage;
    /*Delay time*/
    long delayTime;
    /*Is it a URL type pop-up?*/
    boolean isUrl;
    /*Image address*/
    String image;
    /*Webpage type address*/
    String url;
    /*Activity start time*/
    long startTime;
    /*Activity end time*/
    long endTime;
    /*Total number of pop-up displays*/
    int totalTime;
    /*Number of times the pop-up is displayed per day*/
    int todayTime;
    /*Pop-up display interval time*/
    int intervalTime;
    /* Coupon associated with the activity*/
    private String couponId;

    /**
     * Takes the six core fields. image, url and couponId stay null, while startTime, endTime,
     * totalTime, todayTime and intervalTime stay 0 until their setters run.
     */
    public ADDialogBean(int id,String activityName,String showPage,String jumpPage,long delayTime,boolean isUrl){
        this.id = id;
        this.activityName = activityName;
        this.showPage = showPage;
        this.jumpPage = jumpPage;
        this.delayTime = delayTime;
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

    public long getDelayTime() {
        return delayTime;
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

    public int getIntervalTime() {
        return intervalTime;
    }

    public String getJumpPage() {
        return jumpPage;
    }

    public String getShowPage() {
        return showPage;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns whatever was last set, or 0 if never set; nothing here compares it against a shown
     * count.
     */
    public int getTodayTime() {
        return todayTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public String getUrl() {
        return url;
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

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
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

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setJumpPage(String jumpPage) {
        this.jumpPage = jumpPage;
    }

    public void setShowPage(String showPage) {
        this.showPage = showPage;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTodayTime(int todayTime) {
        this.todayTime = todayTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Sets the isUrl flag, not the address. Because setUrl(String) below stores the address, the
     * argument type picks the overload: setUrl(true) changes the flag, while setUrl("...") changes
     * url.
     */
    public void setUrl(boolean url) {
        isUrl = url;
    }

    /**
     * String fields are wrapped in single quotes, so a field that was never set prints as 'null'.
     */
    @Override
    public String toString() {
        return "ADDialogBean{" +
                "id=" + id +
                ", activityType=" + activityType +
                ", activityName='" + activityName + '\'' +
                ", showPage='" + showPage + '\'' +
                ", jumpPage='" + jumpPage + '\'' +
                ", delayTime=" + delayTime +
                ", isUrl=" + isUrl +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", totalTime=" + totalTime +
                ", todayTime=" + todayTime +
                ", intervalTime=" + intervalTime +
                '}';
    }

    /**
     * The String overload of setUrl stores the web address and leaves the isUrl flag unchanged.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
