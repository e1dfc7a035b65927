/*
 * Empty marker interface that declares no methods, so implementing it adds only a type.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager;

public interface ITUNIDeviceControlManagerEvent {}
