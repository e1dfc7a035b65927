package com.calverex.smart.bluet.api;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Notified when a device changes or is removed, or when a group's device list changes.
 */
public interface ThingCombineDeviceUpdateListener {

    /** A device was updated. */
    void onDeviceUpdated(DeviceBean devBean);

    /** A group's (home's) device list was updated. */
    void onGroupDevicesUpdated(long groupId, List<DeviceBean> deviceBeans);

    /** A device was removed. */
    void onDeviceRemoved(String devId);
}
