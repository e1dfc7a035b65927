/*
 * Carries the fields that MaintenanceBusiness.createWorkOrder posts as one object under the key
 * "workOrderParam". The caller fills it through the setters and then passes it in. Nothing here
 * checks that a field is set, so unset fields stay null in the object. The same names reappear in
 * MaintenanceDetailBean.
 */
package com.calverex.security.vas.maintenance.repository.bean;

import java.util.List;

/**
 * 创建工单时请求体 workOrderParam
 */
public class WorkOrderRequestBody {
    private String area;
    private String city;
    private String contactMobile;
    private String contactName;
    private String countryCode;
    private String detailAddress;
    /**
     * Uses the same name as the deviceId in MaintenanceBean and MaintenanceDetailBean.
     */
    private String deviceId;
    private String positionName;
    private String province;
    private String remark;
    /**
     * Typed as List, unlike the ArrayList in MaintenanceDetailBean, so any List implementation is
     * accepted.
     */
    private List<String> workOrderImgList;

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

    public String getDeviceId() {
        return deviceId;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getProvince() {
        return province;
    }

    public String getRemark() {
        return remark;
    }

    public List<String> getWorkOrderImgList() {
        return workOrderImgList;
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

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Stores the caller's list itself rather than a copy, so changing that list afterwards also
     * changes this body.
     */
    public void setWorkOrderImgList(List<String> workOrderImgList) {
        this.workOrderImgList = workOrderImgList;
    }
}
