/*
 * Callback interface that delivers a LightSceneEvent through its single onEvent method.
 */
package com.tuya.smart.scene.ui.lighting.event;

import unnamed.LightSceneEvent;

public interface LightSceneUpdateEvent {
    void onEvent(LightSceneEvent lightEvent);
}
