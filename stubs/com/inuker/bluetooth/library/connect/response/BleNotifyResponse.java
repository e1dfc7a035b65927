// Stand-in for the BLE client library (no registry serves it): a device library; no radio is used here.
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

/**
 * a(service, character, value) carries a notification; a(code) answers the enable request. Callers
 * implement them under either name (onNotify and onResponse in the older tree).
 */
public interface BleNotifyResponse {
    default void a(UUID service, UUID character, byte[] value) {
        onNotify(service, character, value);
    }

    default void a(int code) {
        onResponse(code);
    }

    default void onNotify(UUID service, UUID character, byte[] value) {
    }

    default void onResponse(int code) {
    }
}
