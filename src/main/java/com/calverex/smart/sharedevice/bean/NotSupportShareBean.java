/*
 * Serializable holder for the display details of a device that can't be shared: its name, icon
 * URL, and the room and home it belongs to. Every field is a plain string that is null until its
 * setter is called.
 */
package com.calverex.smart.sharedevice.bean;

import java.io.Serializable;

/**
 * 无法分享设备的信息
 */
public class NotSupportShareBean implements Serializable {
    private String name;//设备名称
    private String belongRoomName;//设备归属房间
    private String iconUrl;//设备icon
    private String belongHomeName;//设备归属家庭名字
    public String getBelongHomeName() {
        return belongHomeName;
    }

    public String getBelongRoomName() {
        return belongRoomName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setBelongHomeName(String belongHomeName) {
        this.belongHomeName = belongHomeName;
    }

    public void setBelongRoomName(String belongRoomName) {
        this.belongRoomName = belongRoomName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
