/*
 * Declares a single-method listener that receives a SceneRecommendRefreshMessage.
 */
package com.tuya.smart.scene.base.event;

import unnamed.SceneRecommendRefreshMessage;

public interface SceneRecommendRefreshEvent {
    void onEvent(SceneRecommendRefreshMessage message);
}
