/*
 * One row of the work-order list that MaintenanceBusiness.listWorkOrders returns, parsed once per
 * list element by asyncArrayList. The class has only fields with plain getters and setters and
 * holds no logic.
 */
package com.calverex.security.vas.maintenance.repository.bean;

public class MaintenanceBean {
    private String deviceIcon;

    private String deviceId;

    private String deviceName;

    private String remark;

    /**
     * Kept as the raw string from the response; no date parsing happens here.
     */
    private String sendTime;

    private String workOrderId;

    /**
     * Stored as an int, the same type that listWorkOrders posts as its filter.
     * MaintenanceDetailBean stores the state as a String, so code moving between the two must
     * convert it.
     */
    private int workOrderState;

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getRemark() {
        return remark;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getWorkOrderId() {
        return workOrderId;
    }

    public int getWorkOrderState() {
        return workOrderState;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }

    public void setWorkOrderState(int workOrderState) {
        this.workOrderState = workOrderState;
    }
}
