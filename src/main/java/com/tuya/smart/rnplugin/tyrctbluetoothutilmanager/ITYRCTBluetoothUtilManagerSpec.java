/*
 * Marker interface the React Native bluetooth module implements; it declares no methods.
 */
package com.tuya.smart.rnplugin.tyrctbluetoothutilmanager;

public interface ITYRCTBluetoothUtilManagerSpec {
}
