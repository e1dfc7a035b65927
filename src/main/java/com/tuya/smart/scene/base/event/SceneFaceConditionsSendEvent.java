/*
 * Declares a single-method listener that receives a SceneFaceConditionsSendMessage.
 */
package com.tuya.smart.scene.base.event;

import unnamed.SceneFaceConditionsSendMessage;

public interface SceneFaceConditionsSendEvent {
    void onEvent(SceneFaceConditionsSendMessage message);
}
