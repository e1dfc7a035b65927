/*
 * Declares a single-method listener that receives an AddSceneNoticeTaskMessage.
 */
package com.tuya.smart.scene.base.event;

import unnamed.AddSceneNoticeTaskMessage;

public interface AddSceneNoticeTaskEvent {
    void onEvent(AddSceneNoticeTaskMessage message);
}
