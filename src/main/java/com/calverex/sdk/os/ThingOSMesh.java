/*
 * Static accessors that hand out mesh objects from the blue-mesh plugin. Each call looks the
 * plugin up again through PluginManager.service and stores it in the shared static field. It
 * returns null when no plugin is registered, and otherwise forwards to the matching getter or
 * factory on the plugin. No call order is needed, because no accessor relies on an earlier lookup.
 */
package com.calverex.sdk.os;

import androidx.annotation.Keep;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.blemesh.IMeshCommonControl;
import com.calverex.smart.android.blemesh.ISigMeshControl;
import com.calverex.smart.android.blemesh.IThingMeshService;
import com.tuya.smart.android.blemesh.ITuyaMeshManager;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshConfig;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.android.blemesh.api.IThingSigMeshClient;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;

@Keep
public class ThingOSMesh {
    /**
     * Every accessor here overwrites this, so it holds only the result of the latest lookup, which
     * may be null. It is public, so outside code can read or replace it between calls.
     */
    public static IThingBlueMeshPlugin mBlueMeshPlugin;

    public static IThingMeshService service() {
        mBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) {
            return null;
        }
        return mBlueMeshPlugin.getThingMeshService();
    }

    /** The SIG mesh control of the mesh meshId. */
    public static ISigMeshControl getSigMeshControl(String meshId) {
        mBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) {
            return null;
        }
        // Makes the same plugin call as the instance getMeshControl below, but the static
        // signature fixes the result type to ISigMeshControl.
        return mBlueMeshPlugin.getMeshControl(meshId);
    }

    public static IThingBlueMeshConfig activator() {
        mBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) {
            return null;
        }
        return mBlueMeshPlugin.getThingBlueMeshConfig();
    }

    /**
     * Builds a device for nodeId through newSigMeshDeviceInstance. The other mesh accessor class
     * has its own newDevice, which calls newBlueMeshDeviceInstance instead.
     */
    @Deprecated
    public static IThingBlueMeshDevice newDevice(String nodeId) {
        mBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) {
            return null;
        }
        return mBlueMeshPlugin.newSigMeshDeviceInstance(nodeId);
    }

    public static IThingSigMeshClient getThingSigMeshClient() {
        mBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) {
            return null;
        }
        return mBlueMeshPlugin.getThingSigMeshClient();
    }

    public static ITuyaMeshManager getMeshManager() {
        mBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) {
            return null;
        }
        return mBlueMeshPlugin.getMeshManager();
    }

    /**
     * Instance method, unlike the others here, so it needs a ThingOSMesh object. T is inferred at
     * the call site, so a wrong type shows up only as a ClassCastException where the result is
     * used.
     */
    public <T extends IMeshCommonControl> T getMeshControl(String panelId) {
        mBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) {
            return null;
        }
        return mBlueMeshPlugin.getMeshControl(panelId);
    }
}
