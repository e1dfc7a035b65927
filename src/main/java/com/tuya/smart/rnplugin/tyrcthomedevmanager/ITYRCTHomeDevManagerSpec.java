/*
 * Empty interface that the device-list React Native module implements; it declares no methods.
 */
package com.tuya.smart.rnplugin.tyrcthomedevmanager;

public interface ITYRCTHomeDevManagerSpec {
}
