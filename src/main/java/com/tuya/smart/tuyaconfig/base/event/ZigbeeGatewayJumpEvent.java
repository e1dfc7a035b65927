/*
 * Single-method listener type; implementers receive each ZigbeeGatewayJumpEventModel through
 * onEvent.
 */
package com.tuya.smart.tuyaconfig.base.event;

import unnamed.ZigbeeGatewayJumpEventModel;

/**
 * zigbee网关配网的跳转事件
 * </p>
 */
public interface ZigbeeGatewayJumpEvent {
    public void onEvent(final ZigbeeGatewayJumpEventModel eventModel);
}
