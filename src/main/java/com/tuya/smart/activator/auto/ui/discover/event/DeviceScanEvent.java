package com.tuya.smart.activator.auto.ui.discover.event;

import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;

/**
 * 扫描到的设备
 */
public interface DeviceScanEvent {
    /**
     * 设备扫描回调
     */
    void onEvent(TyDiscoverDeviceData deviceBean);
}
