/*
 * Receives a MeshDpReportEvent through its single onEventMainThread handler method.
 */
package com.tuya.smart.interior.event;

import unnamed.MeshDpReportEvent;

/**
 * Zigbee 子设备监听.
 *
 */
public interface ZigbeeSubDevDpUpdateEvent {
    void onEventMainThread(MeshDpReportEvent event);
}
