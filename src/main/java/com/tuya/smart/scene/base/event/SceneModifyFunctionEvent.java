/*
 * Declares a single-method listener that receives a SceneModifyFunctionMessage.
 */
package com.tuya.smart.scene.base.event;

import unnamed.SceneModifyFunctionMessage;

public interface SceneModifyFunctionEvent {
    void onEvent(SceneModifyFunctionMessage message);
}
