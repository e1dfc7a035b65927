/*
 * Extends the config view for scanning screens: it takes single found devices, reports whether a
 * scan is running and exposes grouped rows.
 */
package com.tuya.smart.config.ble.view;

import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.config.ble.bean.ScanDevItemBean;

import java.util.List;

public interface IBLEScanView extends IBLEConfigView {

    void addScanDevice(ScanDeviceBean scanDeviceBean);

    boolean isScanning();

    List<ScanDevItemBean> getScanItems();
}
