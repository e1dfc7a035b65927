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
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.bluet.api.IThingBleFittingsManager;
import com.calverex.smart.bluet.api.IThingBlueServicePlugin;
import com.calverex.smart.device.DeviceBusinessDataManager;

/**
 * Exposes the BLE components through the component service; init and dependencies do nothing.
 * Under its newer name (IThingBlueServicePlugin) it also hands out the accessories' manager.
 */
public class TuyaBlueServicePlugin extends AbstractComponentService implements ITuyaBlueServicePlugin, IThingBlueServicePlugin {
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

    /**
     * An accessory leaves its device in the cloud (thing.m.device.fittings.single.delete with the
     * accessory's id as its key); the caller then tells the device itself.
     */
    @Override
    public IThingBleFittingsManager getBleFittingsManager() {
        return (devId, fittingsId, mac, callback) -> DeviceBusinessDataManager.getInstance().getDeviceAccessoriesManager()
                .deleteDeviceFitting(devId, fittingsId, 0, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                        callback.onError(response == null ? null : response.getErrorCode(), response == null ? null : response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                        callback.onSuccess();
                    }
                });
    }
}
