/*
 * Single-method listener type; implementers receive each ScanZigbeeGWEventModel through onEvent.
 */
package com.tuya.smart.tuyaconfig.base.event;

import unnamed.ScanZigbeeGWEventModel;

/**
 * 扫描zigbee网关的事件
 * </p>
 */
public interface ScanZigbeeGWEvent {
    public void onEvent(final ScanZigbeeGWEventModel eventModel);
}
