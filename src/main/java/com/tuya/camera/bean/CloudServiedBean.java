package com.tuya.camera.bean;

/**
 * Describes the cloud service a user holds on one served instance: its commodity name and code,
 * instance id, begin and end dates and status. It is the result type of
 * CloudActionBusiness.getCloudServied, which sends the caller's uuId as servedInstanceId.
 */
public class CloudServiedBean {

    private String commodityName;
    private String commodityCode;
    private String servedInstanceId;
    /**
     * The begin date is a string while the end date is a long, so the two need different handling
     * before comparison.
     */
    private String servedBeginDate;
    /**
     * Defaults to 0 when not set, which reads the same as an end time of 0.
     */
    private long servedEndDate;
    private String servedStatus;

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getServedInstanceId() {
        return servedInstanceId;
    }

    public void setServedInstanceId(String servedInstanceId) {
        this.servedInstanceId = servedInstanceId;
    }

    public String getServedBeginDate() {
        return servedBeginDate;
    }

    public void setServedBeginDate(String servedBeginDate) {
        this.servedBeginDate = servedBeginDate;
    }

    public long getServedEndDate() {
        return servedEndDate;
    }

    public void setServedEndDate(long servedEndDate) {
        this.servedEndDate = servedEndDate;
    }

    public String getServedStatus() {
        return servedStatus;
    }

    public void setServedStatus(String servedStatus) {
        this.servedStatus = servedStatus;
    }
}
