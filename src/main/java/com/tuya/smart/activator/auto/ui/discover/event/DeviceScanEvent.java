package com.tuya.smart.activator.auto.ui.discover.event;

import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData;

/**
 * 扫描到的设备
 */
public interface DeviceScanEvent {
    /**
     * 设备扫描回调
     */
    void onEvent(ThingDiscoverDeviceData deviceBean);
}
