// Stand-in for the device SDK's own BLE client (its fork of the BLE client library; the device channel is not part of this program): no radio is used here.
package com.tuya.sdk.blelib.connect.response;

public interface BleUnnotifyResponse {
    void onResponse(int code);
}
