/*
 * Declares one listener method, onEventMainThread, taking a SceneTaskRefreshMessage.
 */
package com.tuya.smart.scene.base.event;

import unnamed.SceneTaskRefreshMessage;

public interface SceneTaskRefreshEvent {
    void onEventMainThread(SceneTaskRefreshMessage message);
}
