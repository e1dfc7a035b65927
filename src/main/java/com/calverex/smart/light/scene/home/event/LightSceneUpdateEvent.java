/*
 * Listener contract through which a light scene update is delivered.
 */
package com.calverex.smart.light.scene.home.event;

public interface LightSceneUpdateEvent {


    void onEvent(LightSceneUpdateModel lightSceneUpdateModel);
}
