/*
 * Adds single scanned-device delivery to the BLE config view callbacks.
 */
package com.tuya.smart.bleconfig.view;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

public interface IBLEScanView extends IBLEConfigView{
    void addScanDeviceBean(ScanDeviceBean scanDeviceBean);
}
