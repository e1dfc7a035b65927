/*
 * Single-method callback that receives one typed return value.
 */
package com.tuya.smart.jsbridge.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
