/*
 * Declares a single-method listener that receives a SceneListUpdateMessage.
 */
package com.tuya.smart.scene.base.event;

import unnamed.SceneListUpdateMessage;

public interface SceneListUpdateEvent {
    void onEvent(SceneListUpdateMessage message);
}
