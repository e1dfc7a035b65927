/*
 * Scan callbacks for start, finish and stop, plus one call for each newly found device bean.
 */
package com.tuya.smart.ble.api;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

public interface OnScanListener {

    void onScanStart();

    void onScanOver();

    void onScanStop();

    void onNewDevice(ScanDeviceBean scanDeviceBean);
}
