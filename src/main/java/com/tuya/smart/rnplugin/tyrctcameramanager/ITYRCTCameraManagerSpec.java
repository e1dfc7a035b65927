/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.tuya.smart.rnplugin.tyrctcameramanager;

public interface ITYRCTCameraManagerSpec {
}
