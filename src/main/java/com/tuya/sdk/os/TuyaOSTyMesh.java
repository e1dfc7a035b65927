/*
 * Static accessors for the blue-mesh client, device and group objects. Each call fetches the
 * blue-mesh plugin, stores it in this class's own static field and forwards to the plugin,
 * returning null when no plugin is registered.
 */
package com.tuya.sdk.os;

import androidx.annotation.Keep;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshClient;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;

@Keep
public class TuyaOSTyMesh {
    public static IThingBlueMeshPlugin mBlueMeshPlugin;

    public static IThingBlueMeshClient getTuyaBlueMeshClient() {
        mBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) {
            return null;
        }
        return mBlueMeshPlugin.getThingBlueMeshClient();
    }

    public static IThingBlueMeshDevice newDevice(String uuid) {
        mBlueMeshPlugin =  PluginManager.service(IThingBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) {
            return null;
        }
        return mBlueMeshPlugin.newBlueMeshDeviceInstance(uuid);
    }

    /**
     * The numeric meshId goes unchanged to newBlueMeshGroupInstance, and no range check is made
     * here.
     */
    public static ITuyaBlueMeshGroup newGroup(long meshId) {
        mBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) {
            return null;
        }
        return mBlueMeshPlugin.newBlueMeshGroupInstance(meshId);
    }

}
