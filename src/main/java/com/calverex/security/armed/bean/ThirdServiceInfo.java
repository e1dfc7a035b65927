/*
 * Describes a third-party service offer: text fields, channel and dealer ids, a service type, a
 * category code and a list of ThirdEcommodityBean items. Getters differ in null handling:
 * channelId, dealerId and serviceType fall back to "" and the item list to a new empty ArrayList,
 * while desc, title, url and categoryCode come back raw and may be null. Every getter of the
 * nested bean falls back to "".
 */
package com.calverex.security.armed.bean;

import java.util.ArrayList;
import java.util.List;

public class ThirdServiceInfo {

    private String desc;
    private String channelId;
    private String dealerId;
    private String title;
    private String url;
    private String serviceType;
    private String categoryCode;
    private List<ThirdEcommodityBean> thirdEcommodityList;

    /**
     * Unlike the nested bean's getCategoryCode, this one has no null fallback.
     */
    public String getCategoryCode() {
        return categoryCode;
    }

    public String getChannelId() {
        return channelId == null ? "" : channelId;
    }

    public String getDealerId() {
        return dealerId == null ? "" : dealerId;
    }

    public String getDesc() {
        // No fallback: returns null when unset, as getTitle and getUrl also do.
        return desc;
    }

    public List<ThirdEcommodityBean> getThirdEcommodityList() {
        // When unset, a fresh ArrayList is made per call, so items added to it are not stored;
        // setThirdEcommodityList is the way to keep a list.
        return thirdEcommodityList == null ? new ArrayList<>() : thirdEcommodityList;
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

    /**
     * Stores the caller's list reference, so later changes to that list show through the getter.
     */
    public void setThirdEcommodityList(List<ThirdEcommodityBean> thirdEcommodityList) {
        this.thirdEcommodityList = thirdEcommodityList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * One item in thirdEcommodityList, holding its codes, name, cover, cover description and
     * version, plus its own categoryCode separate from the outer one.
     */
    public static class ThirdEcommodityBean {

        private String categoryCode;
        private String cover;
        private String coverDesc;
        private String ecommodityCode;
        private String ecommodityName;
        private String version;

        public String getCategoryCode() {
            return categoryCode == null ? "" : categoryCode;
        }

        public String getCover() {
            return cover == null ? "" : cover;
        }

        public String getCoverDesc() {
            return coverDesc == null ? "" : coverDesc;
        }

        public String getEcommodityCode() {
            return ecommodityCode == null ? "" : ecommodityCode;
        }

        public String getEcommodityName() {
            return ecommodityName == null ? "" : ecommodityName;
        }

        /**
         * Returns "" rather than null, so an unset version compares equal to an empty one.
         */
        public String getVersion() {
            return version == null ? "" : version;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCoverDesc(String coverDesc) {
            this.coverDesc = coverDesc;
        }

        public void setEcommodityCode(String ecommodityCode) {
            this.ecommodityCode = ecommodityCode;
        }

        public void setEcommodityName(String ecommodityName) {
            this.ecommodityName = ecommodityName;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
