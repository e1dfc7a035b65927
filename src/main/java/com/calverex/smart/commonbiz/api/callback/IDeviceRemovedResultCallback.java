package com.calverex.smart.commonbiz.api.callback;

/**
 * Callback type with no methods.
 */
public interface IDeviceRemovedResultCallback {
}
