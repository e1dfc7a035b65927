package com.tuya.sdk.os;

import androidx.annotation.Keep;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.blemesh.IMeshCommonControl;
import com.tuya.smart.android.blemesh.ITuyaMeshManager;
import com.tuya.smart.android.blemesh.ITuyaMeshService;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshConfig;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.calverex.smart.android.blemesh.api.IThingSigMeshClient;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;

/**
 * Facade over the Bluetooth mesh plugin. Every accessor looks the plugin up again and returns null
 * when it is not registered, so callers must null-check each result.
 */
@Keep
public class TuyaOSMesh {
    /**
     * Overwritten on every call with the latest lookup result, so it can hold null after a failed
     * lookup.
     */
    public static IThingBlueMeshPlugin mBlueMeshPlugin;

    /**
     * Returns null when no mesh plugin is registered.
     */
    public static ITuyaMeshService service() {
        mBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) {
            return null;
        }
        return mBlueMeshPlugin.getTuyaMeshService();
    }

    public static IThingBlueMeshConfig activator() {
        mBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) {
            return null;
        }
        return mBlueMeshPlugin.getTuyaBlueMeshConfig();
    }

    /**
     * Builds a SIG mesh device instance for the given node id.
     */
    @Deprecated
    public static IThingBlueMeshDevice newDevice(String nodeId) {
        mBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) {
            return null;
        }
        return mBlueMeshPlugin.newSigMeshDeviceInstance(nodeId);
    }

    /**
     * Returns null when no mesh plugin is registered; otherwise builds a SIG mesh group for the
     * id.
     */
    public static ITuyaBlueMeshGroup newGroup(long groupId) {
        mBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) {
            return null;
        }
        return mBlueMeshPlugin.newSigMeshGroupInstance(groupId);
    }

    /**
     * Local group built from mesh id, local key and pid rather than from a numeric group id.
     */
    public static ITuyaBlueMeshGroup newLocalGroup(String meshId, String localKey, String pid) {
        mBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) {
            return null;
        }
        return mBlueMeshPlugin.newBlueMeshLocalGroupInstance(meshId, localKey, pid);
    }


    public static IThingSigMeshClient getTuyaSigMeshClient() {
        mBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) {
            return null;
        }
        return mBlueMeshPlugin.getTuyaSigMeshClient();
    }

    public static ITuyaMeshManager getMeshManager() {
        mBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) {
            return null;
        }
        return mBlueMeshPlugin.getMeshManager();
    }

    public static ITuyaBlueMeshOta newOTA(TuyaBlueMeshOtaBuilder tuyaBlueMeshOtaBuilder) {
        mBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (mBlueMeshPlugin == null) {
            return null;
        }
        return mBlueMeshPlugin.newOtaManagerInstance(tuyaBlueMeshOtaBuilder);
    }

    /**
     * Instance method, unlike the others here, so it needs a TuyaOSMesh object. T is inferred at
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
