/*
 * Declares a single-method listener that receives a ScenePageCloseMessage.
 */
package com.tuya.smart.scene.base.event;

import unnamed.ScenePageCloseMessage;

public interface ScenePageCloseEvent {
    void onEvent(ScenePageCloseMessage message);
}
