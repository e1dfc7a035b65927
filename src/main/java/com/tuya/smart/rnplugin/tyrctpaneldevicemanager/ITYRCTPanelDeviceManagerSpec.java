/*
 * Empty interface implemented by the panel device React module; it declares no methods.
 */
package com.tuya.smart.rnplugin.tyrctpaneldevicemanager;

public interface ITYRCTPanelDeviceManagerSpec {
}
