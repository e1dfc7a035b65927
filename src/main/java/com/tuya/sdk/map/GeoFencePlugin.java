/*
 * Registers the geofence service with the plugin manager. During configure it builds a
 * GoogleGeoFence from the application returned by ThingSdk and binds it to ITuyaGeoFencePlugin;
 * the dependency, execute and initApplication hooks do nothing.
 */
package com.tuya.sdk.map;

import android.app.Application;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.sdk.core.PluginManager;
import com.tuya.sdk.map.google.geofencing.GoogleGeoFence;
import com.tuya.smart.interior.api.ITuyaGeoFencePlugin;
import com.calverex.smart.sdk.ThingSdk;

public class GeoFencePlugin extends PluginManager.HolderPlugin {

    @Override
    public void dependency() {

    }

    @Override
    public void configure() {
        AppMethodBeat.i(35731);
        // A new GoogleGeoFence is created on each configure call, so a second configure would
        // register a different instance.
        registerService(ITuyaGeoFencePlugin.class,new GoogleGeoFence(ThingSdk.getApplication()));
        AppMethodBeat.o(35731);
    }

    @Override
    public void execute() {

    }

    @Override
    public void initApplication(Application app) {

    }
}
