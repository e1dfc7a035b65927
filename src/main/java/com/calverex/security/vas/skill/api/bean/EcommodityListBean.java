/*
 * Carries the result of the basic service config request made by
 * PackageServiceBusiness.getBasicEcommodityConfig. It holds three identifying strings and two
 * separate lists of commodity entries, one for third-party commodities and one for basic ones. The
 * getters and setters only read and assign fields, so callers get back the same list objects that
 * were set.
 */
package com.calverex.security.vas.skill.api.bean;

import java.util.List;

public class EcommodityListBean {

    private String channelId;
    private String dealerId;
    private String serviceType;
    /**
     * Both lists stay null until their setters run, so callers must check for null before
     * iterating either one.
     */
    private List<EcommodityBean> thirdEcommodityList;
    private List<EcommodityBean> basicEcommodityList;

    public List<EcommodityBean> getBasicEcommodityList() {
        return basicEcommodityList;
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

    public List<EcommodityBean> getThirdEcommodityList() {
        return thirdEcommodityList;
    }

    public void setBasicEcommodityList(List<EcommodityBean> basicEcommodityList) {
        this.basicEcommodityList = basicEcommodityList;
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

    public void setThirdEcommodityList(List<EcommodityBean> thirdEcommodityList) {
        this.thirdEcommodityList = thirdEcommodityList;
    }

    /**
     * Static nested class, so entries can be created without an outer instance. Both lists share
     * this entry type of three strings.
     */
    public static class EcommodityBean {

        private String categoryCode, ecommodityCode, ecommodityName;

        /**
         * This no-argument constructor is the class's only constructor, so instances can always be
         * built empty and then filled through the setters.
         */
        public EcommodityBean() {
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getEcommodityCode() {
            return ecommodityCode;
        }

        public String getEcommodityName() {
            return ecommodityName;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public void setEcommodityCode(String ecommodityCode) {
            this.ecommodityCode = ecommodityCode;
        }

        public void setEcommodityName(String ecommodityName) {
            this.ecommodityName = ecommodityName;
        }
    }
}
