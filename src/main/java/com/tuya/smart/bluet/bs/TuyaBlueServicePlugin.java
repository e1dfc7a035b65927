/*
 * Bluetooth service plugin that hands out the beacon filter manager and BLE connect service
 * singletons. At init it starts the auto-connect manager only when the network layer's new
 * auto-connect switch is on; the dependencies hook does nothing.
 */
package com.tuya.smart.bluet.bs;

import android.app.Application;

import com.tuya.sdk.bluetooth.AutoConnectManager;
import com.tuya.sdk.bluetooth.BeaconFilterManager;
import com.tuya.sdk.bluetooth.BleConnectServiceImpl;
import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.tuya.smart.bluet.api.IBeaconFilterManager;
import com.tuya.smart.bluet.api.ITuyaBleConnectService;
import com.tuya.smart.bluet.api.ITuyaBlueServicePlugin;

public class TuyaBlueServicePlugin extends AbstractComponentService implements ITuyaBlueServicePlugin {
    @Override
    public IBeaconFilterManager getBeaconFilterManager() {
        return BeaconFilterManager.getInstance();
    }

    @Override
    public ITuyaBleConnectService getBleConnectService() {
        return BleConnectServiceImpl.getInstance();
    }

    @Override
    public void init(Application application) {
        // When the switch is off, the auto-connect manager is never started by this plugin.
        if (FenriRaNetWork.getNewAutoConnect()) {
            AutoConnectManager.getInstance().start();
        }
    }

    @Override
    public void dependencies() {

    }
}
