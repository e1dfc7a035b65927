/*
 * Describes one device whose addition to or removal from a group failed, ready for display.
 * AddGroupDeviceResultActivity fills it from the SDK DeviceBean, the room lookup and the current
 * home, and hands it to the fail-result list.
 */
package com.tuya.smart.panel.group.bean;

public class UpdateGroupDeviceFailBean {

    /**
     * Values for failType. setFailType stores any int without checking it against these two.
     */
    public static final int FAIL_TYPE_ADD = 0;
    public static final int FAIL_TYPE_DEL = 1;

    private int failType; // 0 -> 添加失败， 1 -> 删除失败
    /**
     * Copied from the DeviceBean. It is not fetched or checked here.
     */
    private String iconUrl;
    private String devName;
    private String belongHomeName;
    /**
     * Stays null when no room is found for the device.
     */
    private String belongRoomName;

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

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getFailType() {
        return failType;
    }

    public void setFailType(int failType) {
        this.failType = failType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
