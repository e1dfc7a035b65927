/*
 * Receives a DeviceUpdateEventModel through its single onEventMainThread handler method.
 */
package com.tuya.smart.interior.event;

import unnamed.DeviceUpdateEventModel;

/**
 * 本地缓存中设备信息变更监听.
 *
 */
public interface DeviceUpdateEvent {
    void onEventMainThread(DeviceUpdateEventModel event);
}
