/*
 * Declares no members; a class implementing it gains no methods.
 */
package com.tuya.smart.rnplugin.tyrctsensorsdbmanager;

public interface ITYRCTSensorsDBManagerSpec {
}
