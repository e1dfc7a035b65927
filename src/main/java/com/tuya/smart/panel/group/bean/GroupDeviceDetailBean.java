/*
 * Holds one row of the group device list: the SDK DeviceBean plus product id, check state, online
 * state and the names of the home and room it belongs to. ZigbeeControllerGroupActivity shows a
 * list of these and passes the clicked one to its presenter.
 */
package com.tuya.smart.panel.group.bean;

import com.calverex.smart.sdk.bean.DeviceBean;

public class GroupDeviceDetailBean {

    /**
     * The device itself. Name and id come from here, not from separate fields.
     */
    private DeviceBean deviceBean;

    private String productId;

    /**
     * Whether the row is selected in the list. Only this bean stores it.
     */
    private boolean checked;

    /**
     * Kept apart from the DeviceBean and written only through setOnline, so it can differ from
     * what the DeviceBean reports.
     */
    private boolean isOnline;

    /**
     * Display name only. Nothing here checks it against the DeviceBean.
     */
    private String belongHomeName;

    private String belongRoomName;

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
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

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getProductId() {
        return productId;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }
}
