// Stand-in for the BLE client library (no registry serves it): a device library; no radio is used here.
package com.inuker.bluetooth.library.connect.response;

/** The client answers through a(code); callers implement it under either name (onResponse in the older tree). */
public interface BleWriteResponse {
    default void a(int code) {
        onResponse(code);
    }

    default void onResponse(int code) {
    }
}
