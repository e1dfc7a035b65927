/*
 * Marker interface that the network manager plugin implements; it declares no methods.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager;

public interface ITUNIDeviceNetworkManagerSpec {
}
