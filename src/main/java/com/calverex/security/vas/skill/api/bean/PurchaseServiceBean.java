/*
 * Carries the result of PackageServiceBusiness.getPurchaseService. It pairs one purchased
 * commodity with a ServiceInfoBean that describes the order and subscription behind it. Plain
 * getters and setters hold the top-level strings, the commodity level and the two nested objects.
 */
package com.calverex.security.vas.skill.api.bean;

public class PurchaseServiceBean {
    private String channelId;
    private String code;
    /**
     * A primitive int, so it reads 0 when the value was never set, which cannot be told apart from
     * a real level of 0.
     */
    private int commodityLevel;
    private String dealerId;
    /**
     * Null until set. Callers reading the commodity fields need a null check first.
     */
    private Commodity ecommodity;

    /**
     * Kept as a separate object, so a purchase with no service details leaves this null rather
     * than holding zeroed fields.
     */
    private ServiceInfoBean serviceInfo;

    public String getChannelId() {
        return channelId;
    }

    public String getCode() {
        return code;
    }

    public int getCommodityLevel() {
        return commodityLevel;
    }

    public String getDealerId() {
        return dealerId;
    }

    public Commodity getEcommodity() {
        return ecommodity;
    }

    public ServiceInfoBean getServiceInfo() {
        return serviceInfo;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCommodityLevel(int commodityLevel) {
        this.commodityLevel = commodityLevel;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public void setEcommodity(Commodity ecommodity) {
        this.ecommodity = ecommodity;
    }

    public void setServiceInfo(ServiceInfoBean serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    /**
     * Unlike EcommodityListBean.EcommodityBean, this type also carries a cover description and an
     * integer order.
     */
    public static class Commodity {
        private String categoryCode, coverDesc, ecommodityCode, ecommodityName;
        /**
         * An int that defaults to 0 when unset. This class does nothing to sort entries by it.
         */
        private int order;

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getCoverDesc() {
            return coverDesc;
        }

        public String getEcommodityCode() {
            return ecommodityCode;
        }

        public String getEcommodityName() {
            return ecommodityName;
        }

        public int getOrder() {
            return order;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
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

        public void setOrder(int order) {
            this.order = order;
        }
    }
}
