/*
 * Empty interface that the home-member React Native module implements; it declares no methods.
 */
package com.tuya.smart.rnplugin.tyrcthomemanager;

public interface ITYRCTHomeManagerSpec {
}
