package com.tuya.smart.ble.bs;

import android.app.Application;

import com.tuya.sdk.bluetooth.BeaconFilterManager;
import com.tuya.sdk.bluetooth.TuyaBleConnectService;
import com.tuya.sdk.bluetooth.TuyaBleGateway;
import com.tuya.sdk.bluetooth.TuyaBleService;
import com.calverex.sdk.core.AbstractComponentService;
import com.tuya.smart.android.ble.api.ITuyaBleGateway;
import com.tuya.smart.bluet.api.IBeaconFilterManager;
import com.tuya.smart.bluet.api.ITuyaBleConnectService;
import com.tuya.smart.bluet.api.ITuyaBlueServicePlugin;

/**
 * Exposes the BLE components through the component service; init and dependencies do nothing.
 */
public class TuyaBlueServicePlugin extends AbstractComponentService implements ITuyaBlueServicePlugin {
    @Override
    public void init(Application application) {

    }

    @Override
    public void dependencies() {
    }

    @Override
    public IBeaconFilterManager getBeaconFilterManager() {
        // Shared singleton, unlike the two getters below.
        return BeaconFilterManager.getInstance();
    }

    @Override
    public ITuyaBleConnectService getBleConnectService() {
        // A fresh instance on every call; callers should keep their own reference.
        return new TuyaBleConnectService();
    }

    @Override
    public ITuyaBleGateway getTuyaBleGateway() {
        return new TuyaBleGateway();
    }

    @Override
    public void onDestroy() {
        // Destroying the plugin tears down the shared BLE service (the plug-in named it by the
        // minified build's TuyaBleManager).
        TuyaBleService.getInstance().onDestroy();
    }
}
