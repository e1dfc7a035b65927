/*
 * Declares a single-method listener that receives a SceneDeleteMessage.
 */
package com.tuya.smart.scene.base.event;

import unnamed.SceneDeleteMessage;

public interface SceneDeleteEvent {
    void onEvent(SceneDeleteMessage message);
}
