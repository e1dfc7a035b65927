/*
 * Holds a limit time and a list of recommended booth entries, each with a plain getter and setter.
 * The list is stored as passed, so a null list stays null.
 */
package com.calverex.smart.marketing.booth.api.bean;

import java.util.List;

public class MarketingBoothListBean {
    /**
     * Defaults to 0 when never set.
     */
    private long limitTime;
    private List<MarketingBoothBean> recommendationMiniAppList;

    public long getLimitTime() {
        return limitTime;
    }

    public List<MarketingBoothBean> getRecommendationMiniAppList() {
        return recommendationMiniAppList;
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    public void setRecommendationMiniAppList(List<MarketingBoothBean> recommendationMiniAppList) {
        this.recommendationMiniAppList = recommendationMiniAppList;
    }
}
