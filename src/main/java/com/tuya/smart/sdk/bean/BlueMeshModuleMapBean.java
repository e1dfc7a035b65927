/*
 * Groups a device's Bluetooth and Wi-Fi module status into one object, each part held as its own
 * status bean and null until set.
 */
package com.tuya.smart.sdk.bean;

public class BlueMeshModuleMapBean {
    private BluetoothStatusBean bluetooth;

    private BlueMeshWifiStatusBean wifi;

    public BluetoothStatusBean getBluetooth() {
        return bluetooth;
    }

    public BlueMeshWifiStatusBean getWifi() {
        return wifi;
    }

    public void setBluetooth(BluetoothStatusBean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public void setWifi(BlueMeshWifiStatusBean wifi) {
        this.wifi = wifi;
    }
}
