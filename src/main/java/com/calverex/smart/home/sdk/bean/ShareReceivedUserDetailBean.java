/*
 * Mutable bean grouping two name strings, a mobile string and a list of DeviceShareBean entries;
 * accessors store and return references exactly as given, with no checks.
 */
package com.calverex.smart.home.sdk.bean;

import java.util.List;

public class ShareReceivedUserDetailBean {
    private String nameWithoutRemark;
    private String remarkName;
    private String mobile;
    private List<DeviceShareBean> devices;

    /**
     * Leaves every field null until the setters run.
     */
    public ShareReceivedUserDetailBean() {

    }

    /**
     * Returns the stored list itself, so it may be null and changes made through it affect this
     * bean.
     */
    public List<DeviceShareBean> getDevices() {
        return this.devices;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getNameWithoutRemark() {
        return this.nameWithoutRemark;
    }

    public String getRemarkName() {
        return this.remarkName;
    }

    public void setDevices(List<DeviceShareBean> devices) {
        this.devices = devices;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNameWithoutRemark(String nameWithoutRemark) {
        this.nameWithoutRemark = nameWithoutRemark;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }
}
