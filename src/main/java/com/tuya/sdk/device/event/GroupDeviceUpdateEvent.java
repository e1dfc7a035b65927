/*
 * Declares one handler method that receives a GroupDevicesUpdateModel.
 */
package com.tuya.sdk.device.event;

/**
 * 群组设备更新
 *
 */
public interface GroupDeviceUpdateEvent {

    void onEventMainThread(GroupDevicesUpdateModel eventModel);
}
