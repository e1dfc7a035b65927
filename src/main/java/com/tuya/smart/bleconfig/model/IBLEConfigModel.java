/*
 * Contract for a model holding scanned ScanDeviceBean entries: it reads, adds, removes by uuid,
 * replaces them along with a config type, starts configuration and records the scanning state.
 */
package com.tuya.smart.bleconfig.model;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

import java.util.List;

public interface IBLEConfigModel {

    List<ScanDeviceBean> getDeviceList();

    void updateDeviceList(List<ScanDeviceBean> deviceBeanList, String configType);

    void startConfig();

    void addDevice(ScanDeviceBean scanDeviceBean);

    void removeDevice(String uuid);

    void setScanning(boolean isScanning);
}
