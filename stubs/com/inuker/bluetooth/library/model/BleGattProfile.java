// Stand-in for the BLE client library (no registry serves it): a device library; no radio is used here.
package com.inuker.bluetooth.library.model;

import java.util.List;

/** The services that a connected device offers. */
public class BleGattProfile {
    private final List<BleGattService> services;

    public BleGattProfile(List<BleGattService> services) {
        this.services = services;
    }

    public List<BleGattService> getServices() {
        return services;
    }
}
