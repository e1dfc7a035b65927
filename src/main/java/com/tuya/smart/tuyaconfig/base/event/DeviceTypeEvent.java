/*
 * Single-method listener type; implementers receive each DeviceTypeEventModel through onEvent.
 */
package com.tuya.smart.tuyaconfig.base.event;

import unnamed.DeviceTypeEventModel;

/**
 * 显示某一设备类型的事件
 * </p>
 */
public interface DeviceTypeEvent {
    public void onEvent(final DeviceTypeEventModel eventModel);
}
