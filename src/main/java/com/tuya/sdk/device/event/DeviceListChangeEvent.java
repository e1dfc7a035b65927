/*
 * Declares one handler method that receives a DeviceListChangeEventModel.
 */
package com.tuya.sdk.device.event;

/**
 * 设备增删事件
 *
 */
public interface DeviceListChangeEvent {

    void onEventMainThread(DeviceListChangeEventModel eventModel);
}
