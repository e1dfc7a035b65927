package com.calverex.security.vas.setting.hosting.camera.bean;

/**
 * A camera or sensor of the hosting service's device lists ({@link HostingResultBean}): its id,
 * name, icon, whether it is online, its hosting state (1: hosted) and its type.
 */
public class HostingDeviceBean {
    private String deviceId;
    private String name;
    private String icon;
    private boolean isOnline;
    private int state;
    private int type;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
