/*
 * Empty payload type for LightSceneUpdateEvent that carries no data.
 */
package com.calverex.smart.light.scene.home.event;

public class LightSceneUpdateModel {
}
