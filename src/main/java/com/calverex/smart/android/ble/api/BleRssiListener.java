/*
 * Callback carrying whether an RSSI request succeeded and the measured signal value.
 */
package com.calverex.smart.android.ble.api;

public interface BleRssiListener {

    void onResult(boolean success, int rssi);
}
