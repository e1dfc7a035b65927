/*
 * Declares a single-method listener that receives a SceneListUiRefreshMessage.
 */
package com.tuya.smart.scene.base.event;

import unnamed.SceneListUiRefreshMessage;

public interface SceneListUiRefreshEvent {
    void onEvent(SceneListUiRefreshMessage message);
}
