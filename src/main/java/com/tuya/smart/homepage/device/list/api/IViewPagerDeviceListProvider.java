/*
 * Marker subtype of IDeviceListViewProvider; declares no members of its own.
 */
package com.tuya.smart.homepage.device.list.api;

public interface IViewPagerDeviceListProvider extends IDeviceListViewProvider {

}
