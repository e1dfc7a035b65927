package com.calverex.sdk.os;

import com.calverex.sdk.ble.ThingBleMeshController;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingAudioManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.IThingBleOperator;
import com.calverex.smart.android.ble.ThingClassicBtManager;
import com.calverex.smart.interior.api.IThingBlePlugin;

/**
 * Static entry to the SDK's Bluetooth managers, through the BLE plugin that PluginManager finds;
 * each call answers null when the build holds no BLE plugin.
 */
public class ThingOSBLE {

    public static IThingBleManager manager() {
        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        return plugin == null ? null : plugin.getThingBleManager();
    }

    public static IThingBleOperator operator() {
        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        return plugin == null ? null : plugin.getThingBleOperator();
    }

    private static final ThingClassicBtManager BT_MANAGER = new ThingClassicBtManager();

    /** The phone's classic Bluetooth (its connected devices). */
    public static ThingClassicBtManager btManager() {
        return BT_MANAGER;
    }

    public static IThingAudioManager getThingAudioManager() {
        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        return plugin == null ? null : plugin.getThingAudioManager();
    }

    private static final ThingBleMeshController BLE_MESH_CONTROLLER = new ThingBleMeshController();

    /** The Bluetooth group controller: the devices that may join a Bluetooth group. */
    public static ThingBleMeshController getBleMeshController() {
        return BLE_MESH_CONTROLLER;
    }
}
