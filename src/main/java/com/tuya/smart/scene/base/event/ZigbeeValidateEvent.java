/*
 * Declares a single-method listener that receives a ZigbeeValidateMessage.
 */
package com.tuya.smart.scene.base.event;

import unnamed.ZigbeeValidateMessage;

public interface ZigbeeValidateEvent {
    void onEvent(ZigbeeValidateMessage message);
}
