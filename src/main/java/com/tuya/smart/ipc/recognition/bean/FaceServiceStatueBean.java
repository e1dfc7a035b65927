/*
 * Mutable record of a service's status: text fields for the change reason, commodity, group,
 * instance, production code and two status values, plus three long timestamps. Getters and setters
 * only read and write the matching field, with no checks or conversion; unset strings read as null
 * and unset times as 0. IFaceAddedServiceStatueView receives a filled instance to display.
 */
package com.tuya.smart.ipc.recognition.bean;

public class FaceServiceStatueBean {
    private String changeReason;

    private String commodityCode;

    private String commodityName;

    /**
     * last time to update status
     */
    private long gmtChanged;
    /**
     * service start time
     */
    private long gmtServedBegin;
    /**
     * service end time
     */
    private long gmtServedEnd;

    private String groupId;

    private String instanceId;

    /**
     * 基础商品码
     */
    private String productionCode;

    /**
     * serveStatus and servedStatus are independent fields; writing one never changes the other.
     */
    private String serveStatus;

    private String servedStatus;

    public String getChangeReason() {
        return changeReason;
    }
    public String getCommodityCode() {
        return commodityCode;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public long getGmtChanged() {
        return gmtChanged;
    }

    public long getGmtServedBegin() {
        return gmtServedBegin;
    }

    public long getGmtServedEnd() {
        return gmtServedEnd;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getProductionCode() {
        return productionCode;
    }

    public String getServeStatus() {
        return serveStatus;
    }

    public String getServedStatus() {
        return servedStatus;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setGmtChanged(long gmtChanged) {
        this.gmtChanged = gmtChanged;
    }

    /**
     * Setters accept any long, so nothing keeps gmtServedBegin at or before gmtServedEnd.
     */
    public void setGmtServedBegin(long gmtServedBegin) {
        this.gmtServedBegin = gmtServedBegin;
    }

    public void setGmtServedEnd(long gmtServedEnd) {
        this.gmtServedEnd = gmtServedEnd;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setProductionCode(String productionCode) {
        this.productionCode = productionCode;
    }

    public void setServeStatus(String serveStatus) {
        this.serveStatus = serveStatus;
    }

    public void setServedStatus(String servedStatus) {
        this.servedStatus = servedStatus;
    }
}
