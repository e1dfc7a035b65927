/*
 * Empty interface that the device multi-manager module implements; it declares no methods.
 */
package com.tuya.smart.rnplugin.tyrctdevicemultimanager;

public interface ITYRCTDeviceMultiManagerSpec {
}
