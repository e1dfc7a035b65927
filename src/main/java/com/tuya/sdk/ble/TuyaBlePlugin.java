/*
 * Exposes the Bluetooth feature set as one component service: a host looks up this plugin and
 * calls its getters to reach the BLE manager, operator, controller, beacon, mesh and audio
 * services. It declares the device and MQTT plugins as dependencies and does no work in init. On
 * destroy it first calls bppdpdq on the object from qqpqqbd.qpppdqb(), then asks the blue-service
 * plugin to destroy itself if one is registered.
 */
package com.tuya.sdk.ble;

import android.app.Application;

import com.calverex.sdk.ble.core.blemesh.BleMeshManager;
import com.calverex.smart.android.ble.IThingAudioManager;
import com.calverex.smart.android.blemesh.ble.IBleMeshManager;
import com.tuya.sdk.ble.core.OpenBleManager;
import com.tuya.sdk.ble.core.TuyaBleOperateImpl;
import com.tuya.sdk.bluetooth.BleAudioManager;
import com.tuya.sdk.bluetooth.dbpdpbp;
import com.tuya.sdk.bluetooth.qdpppbq;
import com.tuya.sdk.bluetooth.qqpdpbp;
import com.tuya.sdk.bluetooth.qqpqqbd;
import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBeaconManager;
import com.tuya.smart.android.ble.ITuyaBleController;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.IThingBleOperator;
import com.calverex.smart.android.ble.IThingLEAudioManager;
import com.tuya.smart.bluet.api.ITuyaBlueServicePlugin;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.calverex.smart.interior.api.IThingMqttPlugin;

public class TuyaBlePlugin extends AbstractComponentService implements IThingBlePlugin {

    @Override
    public void dependencies() {
        dependsOn(ITuyaDevicePlugin.class);
        dependsOn(IThingMqttPlugin.class);
    }

    @Override
    public void init(Application app) {

    }

    @Override
    public IThingBleManager getThingBleManager() {
        // Builds a fresh manager on every call instead of caching one, and the operator getter
        // below does the same. The other getters return what getInstance() or the INSTANCE field
        // gives.
        return new OpenBleManager();
    }

    @Override
    public IThingBleOperator getThingBleOperator() {
        return new TuyaBleOperateImpl();
    }

    @Override
    public IThingLEAudioManager getThingLEAudioManager() {
        return dbpdpbp.getInstance();
    }

    @Override
    public ITuyaBleController getThingBleController() {
        return qdpppbq.getInstance();
    }

    @Override
    public IThingBeaconManager getThingBeaconManager() {
        return qqpdpbp.getInstance();
    }

    @Override
    public IBleMeshManager getBleMeshManager() {
        return BleMeshManager.INSTANCE;
    }

    @Override
    public IThingAudioManager getThingAudioManager() {
        return BleAudioManager.getInstance();
    }

    @Override
    public void onDestroy() {
        qqpqqbd.qpppdqb().bppdpdq();
        // The service lookup can return null when that plugin is not registered, hence the guard
        // before calling onDestroy.
        ITuyaBlueServicePlugin blueServicePlugin = PluginManager.service(ITuyaBlueServicePlugin.class);
        if (blueServicePlugin != null) {
            blueServicePlugin.onDestroy();
        }
    }
}
