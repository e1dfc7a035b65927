/*
 * Empty listener interface that declares no callback methods.
 */
package com.tuya.smart.scene.api;

public interface SceneDataUpdateListener {

}
