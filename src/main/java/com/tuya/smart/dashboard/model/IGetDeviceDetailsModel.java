/*
 * Declares an empty model interface with no methods of its own.
 */
package com.tuya.smart.dashboard.model;

public interface IGetDeviceDetailsModel {
}
