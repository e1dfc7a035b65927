/*
 * Wraps a device bean with its product id and two independent flags, online and checked, each with
 * a plain getter and setter and no other logic; both flags start false and the references start
 * null.
 */
package com.calverex.smart.sdk.bean;

public class GroupDeviceBean {
    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public String getProductId() {
        return productId;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    private DeviceBean deviceBean;
    private String productId;

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    private boolean isOnline;

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
