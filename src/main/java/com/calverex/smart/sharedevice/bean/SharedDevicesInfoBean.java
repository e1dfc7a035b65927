/*
 * A mutable holder with only getters and setters; every field is null until set, and none is
 * checked.
 */
package com.calverex.smart.sharedevice.bean;

/**
 * One device shared with an account: its id, name, icon and the home and room it belongs to.
 */
public class SharedDevicesInfoBean {
    /**
     * The id that ShareSentDevsPresenter passes to disableDevShare to end this device's share,
     * while the name is what its confirm dialog shows.
     */
    private String devId;
    private String name;
    private String iconUrl;
    private String belongHomeName;
    private String belongRoomName;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBelongHomeName() {
        return belongHomeName;
    }

    public void setBelongHomeName(String belongHomeName) {
        this.belongHomeName = belongHomeName;
    }

    public String getBelongRoomName() {
        return belongRoomName;
    }

    public void setBelongRoomName(String belongRoomName) {
        this.belongRoomName = belongRoomName;
    }
}
