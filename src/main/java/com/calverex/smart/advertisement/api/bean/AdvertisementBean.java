/*
 * Holds one advertisement activity in a single shape for any activity kind: id, type and name, one
 * template of display settings, a list of ad sources, a start and end time and a coupon id. No
 * constructor is declared, so every field starts at its default and is filled through setters.
 * Both nested classes are non-static inner classes, so an instance of either can only be created
 * through an enclosing AdvertisementBean, for example outer.new AdSourceListBean(). ADBannerBean
 * reuses AdSourceListBean for its own source list.
 */
package com.calverex.smart.advertisement.api.bean;

import java.util.List;

/**
 * Advertisement activity
 */
public class AdvertisementBean {
    /*Activity ID*/
    private int id;
    /**
     * No default is assigned here, so this is 0 until setActivityType runs. ADBannerBean starts at
     * 1 and ADDialogBean at 2 by comparison.
     */
    private int activityType;
    private String activityName;
    /**
     * A single config object whose fields cover the banner, dialog and splash settings together.
     * It is null until setTemplateConfig runs.
     */
    private AdTemplateConfigBean templateConfig;
    private List<AdSourceListBean> sourceList;
    /*Activity start time*/
    private long startTime;
    /*Activity end time*/
    private long endTime;

    /*Coupon associated with the activity*/
    private String couponId;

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

    /**
     * Returns the stored list itself rather than a copy, so edits a caller makes to it are seen by
     * this bean; it is null if never set.
     */
    public List<AdSourceListBean> getSourceList() {
        return sourceList;
    }

    public long getStartTime() {
        return startTime;
    }

    public AdTemplateConfigBean getTemplateConfig() {
        return templateConfig;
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

    public void setSourceList(List<AdSourceListBean> sourceList) {
        this.sourceList = sourceList;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTemplateConfig(AdTemplateConfigBean templateConfig) {
        this.templateConfig = templateConfig;
    }

    /**
     * Nested beans are printed through their own toString, so the template and each source appear
     * in full, while a null config or list prints as null.
     */
    @Override
    public String toString() {
        return "AdvertisementBean{" +
                "id=" + id +
                ", activityType=" + activityType +
                ", activityName='" + activityName + '\'' +
                ", templateConfig=" + templateConfig +
                ", sourceList=" + sourceList +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }

    /**
     * One ad source with a display name, an image address and a URL. All three start null and
     * change only through the setters.
     */
    public class AdSourceListBean {
        private String name;
        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Each value is wrapped in single quotes, so an unset field prints as 'null'.
         */
        @Override
        public String toString() {
            return "AdSourceListBean{" +
                    "name='" + name + '\'' +
                    ", image='" + image + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * A flat group of display settings whose fields mirror the banner, dialog and splash beans.
     * Primitive fields default to false or 0, and the one String fields default to null until set.
     */
    public class AdTemplateConfigBean {
        private String showPage;
        /**
         * Close, carousel and carousel wait time correspond to ADBannerBean's isSupportClose,
         * isCarousel and awaitTime.
         */
        private boolean isSupportClose;
        private boolean isCarousel;
        private long awaitTime;
        /**
         * jumpPage, delayTime, the two counts and intervalTime correspond to ADDialogBean's
         * fields. Here the counts are named todayCount and totalCount, where ADDialogBean uses
         * todayTime and totalTime.
         */
        private String jumpPage;
        private long delayTime;
        private int todayCount;
        private int totalCount;
        private int intervalTime;

        /**
         * isUrl is also held by the dialog and splash beans. The three fields after it correspond
         * to ADSplashBean's imageType, isSupportSkip and showTime.
         */
        private boolean isUrl;
        private int imageType;
        private boolean isSupportSkip;
        private long showTime;

        public long getAwaitTime() {
            return awaitTime;
        }

        public long getDelayTime() {
            return delayTime;
        }

        public int getImageType() {
            return imageType;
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

        public long getShowTime() {
            return showTime;
        }

        public int getTodayCount() {
            return todayCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public boolean isCarousel() {
            return isCarousel;
        }

        public boolean isSupportClose() {
            return isSupportClose;
        }

        public boolean isSupportSkip() {
            return isSupportSkip;
        }

        public boolean isUrl() {
            return isUrl;
        }

        public void setAwaitTime(long awaitTime) {
            this.awaitTime = awaitTime;
        }

        public void setCarousel(boolean carousel) {
            isCarousel = carousel;
        }

        public void setDelayTime(long delayTime) {
            this.delayTime = delayTime;
        }

        public void setImageType(int imageType) {
            this.imageType = imageType;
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

        public void setShowTime(long showTime) {
            this.showTime = showTime;
        }

        public void setSupportClose(boolean supportClose) {
            isSupportClose = supportClose;
        }

        public void setSupportSkip(boolean supportSkip) {
            isSupportSkip = supportSkip;
        }

        public void setTodayCount(int todayCount) {
            this.todayCount = todayCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Sets the isUrl flag; this class has no url address field, so there is only the boolean
         * setter.
         */
        public void setUrl(boolean url) {
            isUrl = url;
        }

        @Override
        public String toString() {
            return "AdTemplateConfigBean{" +
                    "showPage='" + showPage + '\'' +
                    ", isSupportClose=" + isSupportClose +
                    ", isCarousel=" + isCarousel +
                    ", awaitTime=" + awaitTime +
                    ", jumpPage='" + jumpPage + '\'' +
                    ", delayTime=" + delayTime +
                    ", todayCount=" + todayCount +
                    ", totalCount=" + totalCount +
                    ", intervalTime=" + intervalTime +
                    ", isUrl=" + isUrl +
                    ", imageType=" + imageType +
                    ", isSupportSkip=" + isSupportSkip +
                    ", showTime=" + showTime +
                    '}';
        }
    }
}
