// Stand-in for the BLE client library (no registry serves it): a device library; no radio is used here.
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

/** The client answers through a(...); callers implement it under either name (onResponse in the older tree). */
public interface BleConnectResponse {
    default void a(int code, BleGattProfile profile) {
        onResponse(code, profile);
    }

    default void onResponse(int code, BleGattProfile profile) {
    }
}
