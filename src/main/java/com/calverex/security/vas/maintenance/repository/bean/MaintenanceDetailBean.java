/*
 * The full record of one work order, parsed by MaintenanceBusiness.getWorkOrderDetail. It has
 * every field WorkOrderRequestBody sends, plus device display fields, send time, state, operator
 * name, feedback remark and images, and a reject remark. The class has only fields with plain
 * getters and setters, so any value the response lacks stays null; this includes both image lists.
 */
package com.calverex.security.vas.maintenance.repository.bean;

import java.util.ArrayList;

/**
 * 工单详情
 */
public class MaintenanceDetailBean {
    /**
     * The area, city, contactMobile, contactName, countryCode, detailAddress, positionName,
     * province and remark fields share their names with WorkOrderRequestBody.
     */
    private String area;

    private String city;

    private String contactMobile;

    private String contactName;

    private String countryCode;

    private String detailAddress;

    private String deviceIcon;

    private String deviceId;

    private String deviceName;

    /**
     * An ArrayList of strings. It is null, not empty, when the response has no such field, so
     * readers must check before iterating.
     */
    private ArrayList<String> feedbackImgList;

    private String feedbackRemark;

    private String operatorName;

    private String positionName;

    private String province;

    /**
     * Kept apart from remark and feedbackRemark, so an order can carry all three texts at once.
     */
    private String rejectRemark;

    private String remark;

    private String sendTime;

    private String workOrderId;

    /**
     * Declared as ArrayList here but as List in WorkOrderRequestBody. Passing it to that setter
     * works, but going the other way needs a copy into a new ArrayList.
     */
    private ArrayList<String> workOrderImgList;

    /**
     * A String here, while MaintenanceBean and the listWorkOrders filter use an int. Comparing
     * them needs parsing, and a null or non-numeric value will not parse.
     */
    private String workOrderState;

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getContactName() {
        return contactName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Returns the field itself, not a copy, so changing the returned list changes this bean.
     */
    public ArrayList<String> getFeedbackImgList() {
        return feedbackImgList;
    }

    public String getFeedbackRemark() {
        return feedbackRemark;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getProvince() {
        return province;
    }

    public String getRejectRemark() {
        return rejectRemark;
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

    public ArrayList<String> getWorkOrderImgList() {
        return workOrderImgList;
    }

    public String getWorkOrderState() {
        return workOrderState;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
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

    public void setFeedbackImgList(ArrayList<String> feedbackImgList) {
        this.feedbackImgList = feedbackImgList;
    }

    public void setFeedbackRemark(String feedbackRemark) {
        this.feedbackRemark = feedbackRemark;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRejectRemark(String rejectRemark) {
        this.rejectRemark = rejectRemark;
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

    public void setWorkOrderImgList(ArrayList<String> workOrderImgList) {
        this.workOrderImgList = workOrderImgList;
    }

    public void setWorkOrderState(String workOrderState) {
        this.workOrderState = workOrderState;
    }
}
