/*
 * Holds the text fields of a device QR code, with getters, setters and a readable dump. Every
 * field is a String, including priority, and no value is parsed or checked, so any field may be
 * null until it is set.
 */
package com.calverex.smart.activator.scan.qrcode.bean;

public class EnhanceQrcodeBean {
    private String uuid;
    private String appId;
    private String pin;
    private String mac;
    private String priority;
    private String hotspotName;
    private String pid;

    public String getAppId() {
        return appId;
    }

    public String getHotspotName() {
        return hotspotName;
    }

    public String getMac() {
        return mac;
    }

    public String getPid() {
        return pid;
    }

    public String getPin() {
        return pin;
    }

    public String getPriority() {
        return priority;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setHotspotName(String hotspotName) {
        this.hotspotName = hotspotName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Quotes every field, so a field that is null still prints, as uuid='null'. For example, with
     * only pid set to "p1", the output is EnhanceQrcodeBean{uuid='null', appId='null', pin='null',
     * mac='null', priority='null', hotspotName='null', pid='p1'}.
     */
    @Override
    public String toString() {
        return "EnhanceQrcodeBean{" +
                "uuid='" + uuid + '\'' +
                ", appId='" + appId + '\'' +
                ", pin='" + pin + '\'' +
                ", mac='" + mac + '\'' +
                ", priority='" + priority + '\'' +
                ", hotspotName='" + hotspotName + '\'' +
                ", pid='" + pid + '\'' +
                '}';
    }
}
