package com.calverex.smart.migration.bean;

/**
 * A gateway that a migration may go to: its id (the code the migration sends), picture, name, the
 * home it is in, and whether it is the one chosen.
 */
public class GatewayBean {
    private String devId;
    private String url;
    private String deviceName;
    private String familyName;
    private boolean selected;

    public GatewayBean(String devId, String url, String deviceName, String familyName) {
        this.devId = devId;
        this.url = url;
        this.deviceName = deviceName;
        this.familyName = familyName;
    }

    public String getDevId() {
        return devId;
    }

    public String getUrl() {
        return url;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
