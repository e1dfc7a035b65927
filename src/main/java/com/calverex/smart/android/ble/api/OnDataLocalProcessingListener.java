package com.calverex.smart.android.ble.api;

/**
 * Asked by the BLE layer about a device's big data (the records a health device keeps): whether the
 * phone processes them itself, and what of a record goes on to the cloud.
 */
public interface OnDataLocalProcessingListener {

    /** Whether the device's big data is processed on the phone. */
    boolean isBigDataLocalProcess(String devId);

    /** The data that goes on for the device; null when the listener keeps it. */
    String filterLocalProcessingData(String devId, String data);
}
