package com.tuya.smart.optimus.security.base.api.bean.mode;

/**
 * A device of a security mode's device list: its id, name (and the name the user gave it), icon,
 * whether the mode watches it (selected), whether that can't be changed (fixed) and whether it is a
 * gateway's sub-device (sub).
 */
public class ModeSettingDeviceBean {
    private String deviceId;
    private String name;
    private String customName;
    private String icon;
    private boolean selected;
    private boolean fixed;
    private boolean sub;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public boolean isSub() {
        return sub;
    }

    public void setSub(boolean sub) {
        this.sub = sub;
    }
}
