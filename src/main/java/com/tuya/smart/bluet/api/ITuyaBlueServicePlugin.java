/*
 * Plugin contract that exposes the beacon filter manager, the BLE connect service and the BLE
 * gateway, and has a destroy hook.
 */
package com.tuya.smart.bluet.api;

import com.tuya.smart.android.ble.api.ITuyaBleGateway;

public interface ITuyaBlueServicePlugin {

    void onDestroy();
    IBeaconFilterManager getBeaconFilterManager();
    ITuyaBleConnectService getBleConnectService();
    ITuyaBleGateway getTuyaBleGateway();
}
