/*
 * Delivers device attributes as a key-value map, or an int error code and message.
 */
package com.tuya.smart.android.ble.api;

import java.util.Map;

public interface OnDeviceAttributeListener {
    void onReceive(Map<String, Object> map);

    void onError(int code, String errorMsg);
}
