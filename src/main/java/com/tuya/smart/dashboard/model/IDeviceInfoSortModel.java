/*
 * Empty model interface for device info sorting; it declares no methods.
 */
package com.tuya.smart.dashboard.model;

public interface IDeviceInfoSortModel  {

}
