/*
 * Single-method callback through which ScanGatewayActivity receives DeviceConfigEvent bus posts.
 */
package com.tuya.smart.activator.ui.body.eventbus.event;

import unnamed.DeviceConfigEvent;

public interface ActivityCloseEvent {
    void onEvent(DeviceConfigEvent event);
}
