/*
 * Empty marker interface that AbsDeviceService implements.
 */
package com.tuya.smart.commonbiz.api;

public interface ICommonDeviceOperation {
}
