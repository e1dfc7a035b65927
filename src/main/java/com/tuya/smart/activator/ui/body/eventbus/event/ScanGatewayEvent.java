/*
 * Single-method callback GatewayListActivity implements to receive ScanGatewayData event-bus
 * posts.
 */
package com.tuya.smart.activator.ui.body.eventbus.event;

import unnamed.ScanGatewayData;

public interface ScanGatewayEvent {
    void onEvent(ScanGatewayData event);
}
