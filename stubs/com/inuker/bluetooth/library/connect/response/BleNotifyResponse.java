// Stand-in for the BLE client library (no registry serves it): a device library; no radio is used here.
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

/** a(service, character, value) carries a notification; a(code) answers the enable request. */
public interface BleNotifyResponse {
    void a(UUID service, UUID character, byte[] value);

    void a(int code);
}
