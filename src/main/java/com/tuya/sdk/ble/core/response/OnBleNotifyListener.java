package com.tuya.sdk.ble.core.response;

/**
 * Hears what a connected BLE device reports: the device's acknowledgement of a command, and its
 * data points as the JSON text of the dps.
 */
public interface OnBleNotifyListener {

    void onCmdAckSucc();

    void onNotifyDpStatus(String data);
}
