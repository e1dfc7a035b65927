package com.tuya.smart.bluet.api;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Notified when a device changes or is removed, or when a group's device list changes.
 */
public interface TuyaCombineDeviceUpdateListener {

    void onDeviceUpdated(DeviceBean devBean);

    void onDeviceRemoved(String devId);

    void onGroupDevicesUpdated(long groupId, List<DeviceBean> deviceBeans);
}
