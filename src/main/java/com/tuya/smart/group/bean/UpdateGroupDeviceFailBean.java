/*
 * Serializable record of one device whose group update failed, holding its display data and
 * whether the add or the delete step failed.
 */
package com.tuya.smart.group.bean;

import java.io.Serializable;

public class UpdateGroupDeviceFailBean implements Serializable {
    public static final int FAIL_TYPE_ADD = 0;
    public static final int FAIL_TYPE_DEL = 1;
    /**
     * Plain strings with no defaults; each getter returns null until its setter runs.
     */
    private String devName;
    private String iconUrl;
    private String belongRoomName;
    private String belongHomeName;
    /**
     * Expected to be FAIL_TYPE_ADD or FAIL_TYPE_DEL; the setter does not check, and an unset field
     * reads as 0, which equals FAIL_TYPE_ADD.
     */
    private int failType;

    public String getBelongHomeName() {
        return belongHomeName;
    }

    public String getBelongRoomName() {
        return belongRoomName;
    }

    public String getDevName() {
        return devName;
    }

    public int getFailType() {
        return failType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setBelongHomeName(String belongHomeName) {
        this.belongHomeName = belongHomeName;
    }

    public void setBelongRoomName(String belongRoomName) {
        this.belongRoomName = belongRoomName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setFailType(int failType) {
        this.failType = failType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
