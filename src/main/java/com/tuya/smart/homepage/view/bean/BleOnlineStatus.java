/*
 * Three Bluetooth visibility states for a device, each with a fixed lowercase label that getDesc
 * returns.
 */
package com.tuya.smart.homepage.view.bean;

public enum BleOnlineStatus {

    //0 状态不可见
    //1 ble 在线
    //2 ble 离线
    INVISIBLE("invisible"),
    BLE_ONLINE("ble_online"),
    BLE_OFFLINE("ble_offline");


    private String desc;

    public String getDesc() {
        return desc;
    }

    BleOnlineStatus(String desc) {
        this.desc = desc;
    }
}
