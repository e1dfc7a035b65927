/*
 * Model contract with one hook, notifyBindSuccess, for reporting that a device binding has
 * succeeded.
 */
package com.tuya.smart.tuyaconfig.base.model;

public interface IBindDeviceSucModel {
    void notifyBindSuccess();
}
