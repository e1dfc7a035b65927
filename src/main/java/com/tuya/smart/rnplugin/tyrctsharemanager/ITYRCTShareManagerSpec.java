/*
 * Marker interface that TYRCTShareManager implements; it declares no methods.
 */
package com.tuya.smart.rnplugin.tyrctsharemanager;

public interface ITYRCTShareManagerSpec {
}
