/*
 * Single-method callback that hands an untyped result object to the listener.
 */
package com.tuya.smart.deviceconfig.base.interfaces;

public interface ISuccessCallback {

    void onSuccess(Object data);
}
