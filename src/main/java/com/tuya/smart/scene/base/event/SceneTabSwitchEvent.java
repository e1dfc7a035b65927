/*
 * Declares a single-method listener that receives a SceneTabSwitchMessage.
 */
package com.tuya.smart.scene.base.event;

import unnamed.SceneTabSwitchMessage;

public interface SceneTabSwitchEvent {
    void onEvent(SceneTabSwitchMessage message);
}
