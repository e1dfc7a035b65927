/*
 * Empty view interface for device info sorting; it declares no methods.
 */
package com.tuya.smart.dashboard.view;

public interface IDeviceInfoSortView {

}
