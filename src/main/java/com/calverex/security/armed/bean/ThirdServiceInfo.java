package com.calverex.security.armed.bean;

/**
 * Three getters turn null into "". desc, title, url and categoryCode can still return null.
 */
public class ThirdServiceInfo {

    private String desc;
    private String channelId;
    private String dealerId;
    private String title;
    private String url;
    private String serviceType;
    private String categoryCode;

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getChannelId() {
        // Null becomes "", so an unset channel cannot be told apart from an empty one.
        return channelId == null ? "" : channelId;
    }

    public String getDealerId() {
        return dealerId == null ? "" : dealerId;
    }

    public String getDesc() {
        return desc;
    }

    public String getServiceType() {
        return serviceType == null ? "" : serviceType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
