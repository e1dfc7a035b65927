/*
 * Declares one listener method, onEventMainThread, taking a SceneEnableOrDisableMessage.
 */
package com.tuya.smart.scene.base.event;

import unnamed.SceneEnableOrDisableMessage;

public interface SceneEnableOrDisableEvent {
    void onEventMainThread(SceneEnableOrDisableMessage message);
}
