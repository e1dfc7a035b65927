/*
 * Declares a single-method listener that receives a SceneFaceConditionsGetMessage.
 */
package com.tuya.smart.scene.base.event;

import unnamed.SceneFaceConditionsGetMessage;

public interface SceneFaceConditionsGetEvent {
    void onEvent(SceneFaceConditionsGetMessage message);
}
