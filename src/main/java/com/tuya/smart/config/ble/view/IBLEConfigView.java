/*
 * View contract that redraws its device list from the given scan results.
 */
package com.tuya.smart.config.ble.view;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

import java.util.List;

public interface IBLEConfigView {
    void updateDeviceList(List<ScanDeviceBean> scanDeviceBeanList);
}
