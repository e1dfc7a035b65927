package com.tuya.sdk.ble.core.response;

/** Hears the data points that a connected BLE device reports, as the JSON text of the dps. */
public interface OnBleNotifyListener {

    void onNotifyDpStatus(String data);
}
