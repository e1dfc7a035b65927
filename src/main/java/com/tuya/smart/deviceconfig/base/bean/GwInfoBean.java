package com.tuya.smart.deviceconfig.base.bean;

/**
 * A gateway product as the gateway lists show it: its name and icon.
 */
public class GwInfoBean {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
