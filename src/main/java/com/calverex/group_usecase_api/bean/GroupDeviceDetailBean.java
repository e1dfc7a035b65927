/*
 * Mutable holder that pairs a DeviceBean with the names of its home and room, its product id, and
 * online, checked and cloud-connection flags. Fields are set and read through plain accessors,
 * with no validation or derived values, so the bean reports exactly what its last setter stored.
 */
package com.calverex.group_usecase_api.bean;

import com.calverex.smart.sdk.bean.DeviceBean;

public class GroupDeviceDetailBean {

    private String belongHomeName;

    private String belongRoomName;

    /**
     * Null until setDeviceBean is called, and getDeviceBean returns whatever was last set,
     * including null.
     */
    private DeviceBean deviceBean;

    private String productId;

    /**
     * The field is named isOnline, but its accessors are isOnline() and setOnline(boolean).
     */
    private boolean isOnline;

    /**
     * Starts false, like the other boolean fields, because Java zero-initialises fields, so a new
     * bean is unselected until setChecked(true).
     */
    private boolean checked;

    private boolean connectCloud;

    public String getBelongHomeName() {
        return belongHomeName;
    }

    public String getBelongRoomName() {
        return belongRoomName;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setBelongHomeName(String belongHomeName) {
        this.belongHomeName = belongHomeName;
    }

    public void setBelongRoomName(String belongRoomName) {
        this.belongRoomName = belongRoomName;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /** Whether the device reaches the group through the cloud (the group editor shows a cloud mark). */
    public boolean isConnectCloud() {
        return connectCloud;
    }

    public void setConnectCloud(boolean connectCloud) {
        this.connectCloud = connectCloud;
    }
}
