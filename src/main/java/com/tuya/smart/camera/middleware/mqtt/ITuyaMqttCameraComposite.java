/*
 * Empty interface with no methods, so implementing it adds no behavior.
 */
package com.tuya.smart.camera.middleware.mqtt;

public interface ITuyaMqttCameraComposite {
}
