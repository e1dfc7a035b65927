/*
 * Plugs BLE support into the PluginManager. dependency declares the device and MQTT plugins this
 * one relies on, and configure registers the shared TuyaBlePlugin under IThingBlePlugin. execute
 * and initApplication do nothing.
 */
package com.tuya.sdk.ble;

import android.app.Application;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.calverex.smart.interior.api.IThingMqttPlugin;

/**
 * Registers the single TuyaBlePlugin instance as the IThingBlePlugin service.
 */
public class BlePlugin extends PluginManager.HolderPlugin {
    /**
     * The field is created once in the static block, so every BlePlugin registers the same
     * TuyaBlePlugin object.
     */
    private static final TuyaBlePlugin mBlePlugin;

    static {
        AppMethodBeat.i(31203);
        mBlePlugin = new TuyaBlePlugin();
        AppMethodBeat.o(31203);
    }

    @Override
    public void dependency() {
        AppMethodBeat.i(31201);
        dependsOn(ITuyaDevicePlugin.class);
        dependsOn(IThingMqttPlugin.class);
        AppMethodBeat.o(31201);
    }


    @Override
    public void execute() {
    }

    @Override
    public void configure() {
        AppMethodBeat.i(31202);
        registerService(IThingBlePlugin.class, mBlePlugin);
        AppMethodBeat.o(31202);
    }

    @Override
    public void initApplication(Application app) {
    }
}
