/*
 * Callbacks a BLE scan screen implements: loading start and finish, device list refresh, radar
 * animation toggle.
 */
package com.tuya.smart.bleconfig.view;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

import java.util.List;

public interface IBLEConfigView {
    void loadStart();

    void loadFinish();

    void updateList(List<ScanDeviceBean> scanDeviceBeanList);

    void operateRadarAni(boolean isStart);
}
