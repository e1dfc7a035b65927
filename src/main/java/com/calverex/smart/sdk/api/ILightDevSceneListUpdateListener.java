package com.calverex.smart.sdk.api;

/**
 * Listener that the light home scene manager keeps for updates of a device's scene list.
 */
public interface ILightDevSceneListUpdateListener {
}
