/*
 * Marker interface with no methods, extended by the device list provider interfaces.
 */
package com.tuya.smart.homepage.device.list.api;

public interface IDeviceListViewProvider {

}
