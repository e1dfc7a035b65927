/*
 * Model contract for Bluetooth setup: scanning, collecting found devices, and configuring a list
 * of devices with a config type and mode.
 */
package com.tuya.smart.config.ble.model;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

import java.util.List;

public interface IBLEConfigModel {
    void startScan();

    void addScanDevice(ScanDeviceBean scanDeviceBean);

    void startConfig(List<ScanDeviceBean> scanDeviceBeans, String configType, int configMode);

    void stopScan();

    List<ScanDeviceBean> getScanDevices();
}
