/*
 * Empty interface that TUNIDeviceDetailInfoManager implements; it declares no methods of its own.
 */
package com.calverex.smart.plugin.tunidevicedetailinfomanager;

public interface ITUNIDeviceDetailInfoManagerSpec {
}
