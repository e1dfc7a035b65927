/*
 * Empty interface that the React Native BLE bridge module implements.
 */
package com.tuya.smart.rnplugin.tyrctblemanager;

public interface ITYRCTBLEManagerSpec {
}
