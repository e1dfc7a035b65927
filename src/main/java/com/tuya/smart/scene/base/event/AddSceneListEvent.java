/*
 * Declares a single-method listener that receives an AddSceneListMessage.
 */
package com.tuya.smart.scene.base.event;

import unnamed.AddSceneListMessage;

public interface AddSceneListEvent {
    void onEvent(AddSceneListMessage message);
}
