/*
 * Declares a single callback that receives a ScanResultEvent.
 */
package com.tuya.smart.deviceconfig.wired.eventbus;

import unnamed.ScanResultEvent;

public interface ScanGatewayEvent {
    void onEvent(ScanResultEvent scanResultEvent);
}
