/*
 * Adapts BleConfigService onto the BleConfigManager singleton: scanning optionally clears old
 * data, registers the listener and then starts, and stopping delegates directly.
 */
package com.tuya.smart.config.ble;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.config.ble.api.BleConfigService;
import com.tuya.smart.config.ble.api.OnScanListener;

import unnamed.BleConfigManager;

public class BleConfigServiceImpl extends BleConfigService {
    @Override
    public void scanDevices(boolean isClearData, OnScanListener onScanListener) {
        AppMethodBeat.i(55552);
        // Clearing runs before the listener is set and the scan starts, so the new scan begins
        // from empty data.
        if (isClearData) {
            BleConfigManager.getInstance().clearData();
        }
        // The listener is registered before startScan so that results reported as soon as scanning
        // begins have a receiver.
        BleConfigManager.getInstance().setOnScanListener(onScanListener);
        BleConfigManager.getInstance().startScan();
        AppMethodBeat.o(55552);
    }

    @Override
    public void stopScan() {
        AppMethodBeat.i(55553);
        BleConfigManager.getInstance().stopScan();
        AppMethodBeat.o(55553);
    }
}
