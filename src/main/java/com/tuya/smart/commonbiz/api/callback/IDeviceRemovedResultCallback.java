package com.tuya.smart.commonbiz.api.callback;

/**
 * Callback type with no methods.
 */
public interface IDeviceRemovedResultCallback {
}
