// Stand-in for the BLE client library (no registry serves it): a device library; no radio is used here.
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {
    void a(int code, BleGattProfile profile);
}
