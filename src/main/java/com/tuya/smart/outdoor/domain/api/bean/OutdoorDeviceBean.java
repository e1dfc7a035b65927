/*
 * Plain mutable data holder for one outdoor device: ids, display name, icon URL, an i18nTime value
 * and two flags, each read and written through its own getter and setter with no checks. Unset
 * strings stay null, i18nTime stays 0 and both flags stay false.
 */
package com.tuya.smart.outdoor.domain.api.bean;

public class OutdoorDeviceBean {
    private String deviceId;

    private String productId;

    private String deviceName;

    private String hdIconUrl;

    private long i18nTime;

    private boolean hasBlueTooth;

    private boolean isShare;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getHdIconUrl() {
        return hdIconUrl;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isHasBlueTooth() {
        return hasBlueTooth;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setHasBlueTooth(boolean hasBlueTooth) {
        this.hasBlueTooth = hasBlueTooth;
    }

    public void setHdIconUrl(String hdIconUrl) {
        this.hdIconUrl = hdIconUrl;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * The field is named isShare, but its accessors are isShare() and setShare(), so the property
     * name seen through them is share.
     */
    public void setShare(boolean share) {
        isShare = share;
    }
}
