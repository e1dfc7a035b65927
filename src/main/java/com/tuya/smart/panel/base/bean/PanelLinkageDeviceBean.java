/*
 * Holds a device's id, icon URL, name and product id, plus an inRule flag, through plain
 * accessors. Strings default to null and inRule to false. No setter validates its input or changes
 * another field.
 */
package com.tuya.smart.panel.base.bean;

public class PanelLinkageDeviceBean {
    private String devId;
    private String iconUrl;

    private boolean inRule;
    private String name;
    private String productId;
    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isInRule() {
        return inRule;
    }

    public void setInRule(boolean inRule) {
        this.inRule = inRule;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
