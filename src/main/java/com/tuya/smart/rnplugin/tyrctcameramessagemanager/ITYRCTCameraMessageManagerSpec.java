/*
 * Declares an empty interface: it has no methods, so implementing it requires nothing.
 */
package com.tuya.smart.rnplugin.tyrctcameramessagemanager;

public interface ITYRCTCameraMessageManagerSpec {
}
