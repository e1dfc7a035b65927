/*
 * Listener given only the device id whose connection status changed; the new status itself is not
 * passed.
 */
package com.tuya.sdk.ble.core.protocol.api;

public interface OnBleConnectStatusListener {

    void onStatusChanged(String devId);
}
