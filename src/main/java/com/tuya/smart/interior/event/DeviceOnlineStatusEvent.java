/*
 * Receives a DeviceOnlineStatusEventModel through its single onEvent handler method.
 */
package com.tuya.smart.interior.event;

import unnamed.DeviceOnlineStatusEventModel;

/**
 *设备状态变更监听.
 *
 */
public interface DeviceOnlineStatusEvent {
    void onEvent(DeviceOnlineStatusEventModel event);
}
