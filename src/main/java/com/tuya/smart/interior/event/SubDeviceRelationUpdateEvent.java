/*
 * Receives a SubDeviceRelationUpdateEventModel through its one onEventMainThread handler method,
 * per event.
 */
package com.tuya.smart.interior.event;

import unnamed.SubDeviceRelationUpdateEventModel;

/**
 * Zigbee 子设备在网和离网监听.
 *
 */
public interface SubDeviceRelationUpdateEvent {
    void onEventMainThread(SubDeviceRelationUpdateEventModel event);
}
