/*
 * Holds four string values (category code, channel ID, dealer ID and service type) as a plain
 * mutable bean, with one getter and one setter per field and no validation. Each field stays null
 * until its setter is called.
 */
package com.calverex.security.vas.setting.ipc.bean;

/**
 * @desc : 云存储样式数据
 */
public class CloudStorageConfigParamBean {

    /**
     * The fields are independent of each other. Nothing here checks their format or keeps them
     * consistent with one another.
     */
    private String categoryCode;
    private String channelId;
    private String dealerId;
    private String serviceType;

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDealerId() {
        return dealerId;
    }

    public String getServiceType() {
        return serviceType;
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

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
