/*
 * Holds one banner activity: its identity, the page it shows on, close and carousel options with
 * the carousel interval, an active time window, a coupon id and a list of ad sources. Values come
 * in through the constructor and setters and go out through getters; the class runs no checks or
 * logic of its own. The sources reuse AdvertisementBean's AdSourceListBean type, so building them
 * needs an enclosing AdvertisementBean instance.
 */
package com.calverex.smart.advertisement.api.bean;

import java.util.List;

/*Banner activity*/
public class ADBannerBean {
    /**
     * Starts at 1 for every instance because the constructor does not touch it. Only
     * setActivityType changes it, and ADDialogBean starts its own type at 2 instead.
     */
    int activityType = 1;
    /*Activity ID*/
    int id;
    /*Activity name*/
    String activityName;
    /*Display page*/
    String showPage;
    /*Supports close button*/
    boolean isSupportClose;
    /*Supports carousel*/
    boolean isCarousel;
    /*Carousel interval*/
    long awaitTime;
    /*Activity start time*/
    long startTime;
    /*Activity end time*/
    long endTime;
    /* Coupon associated with the activity*/
    private String couponId;
    /*Advertisement jump address list*/
    List<AdvertisementBean.AdSourceListBean> sourceListBeanList;

    /**
     * Sets only six fields. startTime and endTime stay 0, and couponId and sourceListBeanList stay
     * null until their setters run.
     */
    public ADBannerBean(int id,String activityName,String showPage,boolean isSupportClose,boolean isCarousel,long awaitTime){
        this.id = id;
        this.activityName = activityName;
        this.showPage = showPage;
        this.isSupportClose = isSupportClose;
        this.isCarousel = isCarousel;
        this.awaitTime = awaitTime;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getActivityType() {
        return activityType;
    }

    public long getAwaitTime() {
        return awaitTime;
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

    public String getShowPage() {
        return showPage;
    }

    /**
     * Returns the stored list object itself, so a caller that changes it changes this bean's list
     * too; it is null if never set.
     */
    public List<AdvertisementBean.AdSourceListBean> getSourceListBeanList() {
        return sourceListBeanList;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isCarousel() {
        return isCarousel;
    }

    public boolean isSupportClose() {
        return isSupportClose;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setAwaitTime(long awaitTime) {
        this.awaitTime = awaitTime;
    }

    /**
     * The setter drops the "is" prefix, so the property pair is isCarousel() and
     * setCarousel(boolean); setSupportClose follows the same pattern.
     */
    public void setCarousel(boolean carousel) {
        isCarousel = carousel;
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

    public void setShowPage(String showPage) {
        this.showPage = showPage;
    }

    /**
     * Keeps the caller's list reference as given, with no copy and no null check.
     */
    public void setSourceListBeanList(List<AdvertisementBean.AdSourceListBean> sourceListBeanList) {
        this.sourceListBeanList = sourceListBeanList;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSupportClose(boolean supportClose) {
        isSupportClose = supportClose;
    }

    @Override
    public String toString() {
        return "ADBannerBean{" +
                "id=" + id +
                ", activityType=" + activityType +
                ", activityName='" + activityName + '\'' +
                ", showPage='" + showPage + '\'' +
                ", isSupportClose=" + isSupportClose +
                ", isCarousel=" + isCarousel +
                ", awaitTime=" + awaitTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", sourceListBeanList=" + sourceListBeanList +
                '}';
    }
}
