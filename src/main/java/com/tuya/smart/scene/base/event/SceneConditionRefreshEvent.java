/*
 * Declares a single-method listener that receives a SceneConditionRefreshMessage.
 */
package com.tuya.smart.scene.base.event;

import unnamed.SceneConditionRefreshMessage;

public interface SceneConditionRefreshEvent {
    void onEvent(SceneConditionRefreshMessage message);
}
