/*
 * Hands out light-specific home, room, group, SIG mesh group, scene and device-cache objects by
 * looking up the matching plugin through PluginManager on every call. Each factory returns null
 * when its plugin is not registered, so callers must null-check the result. Each lookup is also
 * stored in a static field, and the next call overwrites it, including with null.
 * syncLightProductList chains two callbacks: it reads the local product ids from the device
 * plugin, then asks a new device data cache manager for the light product list of those ids,
 * discarding both results and errors.
 */
package com.calverex.smart.light.home.sdk;

import com.calverex.light.android.scene.api.IThingLightSceneManager;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.blemesh.api.ILightThingBlueMeshGroup;
import com.calverex.smart.home.sdk.api.ILightThingDeviceDataCacheManager;
import com.calverex.smart.home.sdk.api.ILightThingHome;
import com.calverex.smart.home.sdk.api.ILightThingRoom;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.ILightThingBlueMeshPlugin;
import com.calverex.smart.interior.api.ILightThingDevicePlugin;
import com.calverex.smart.interior.api.ILightThingHomePlugin;
import com.calverex.smart.interior.api.ILightThingScenePlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.ILightThingGroup;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.List;

public class ThingLightSdk {

    /**
     * Shared by newLightGroup, newLightHome and newLightRoom, each of which replaces it with a
     * fresh lookup.
     */
    private static ILightThingHomePlugin homePlugin;
    private static ILightThingDevicePlugin devicePlugin;
    private static ILightThingScenePlugin scenePlugin;
    private static ILightThingBlueMeshPlugin blueMeshPlugin;


    public ThingLightSdk() {
    }

    public static ILightThingDeviceDataCacheManager newDeviceDataCacheManager() {
        // The plugin is looked up again on each call rather than reused from the field.
        devicePlugin = PluginManager.service(ILightThingDevicePlugin.class);
        return devicePlugin == null ? null : devicePlugin.newLightThingDeviceDataCacheManager();
    }

    public static IThingLightSceneManager getSceneManager() {
        scenePlugin = PluginManager.service(ILightThingScenePlugin.class);
        return scenePlugin == null ? null : scenePlugin.getThingLightSceneManagerInstance();
    }

    public static ILightThingGroup newLightGroup(long groupId) {
        homePlugin = PluginManager.service(ILightThingHomePlugin.class);
        return homePlugin == null ? null : homePlugin.newLightGroupInstance(groupId);
    }

    public static ILightThingHome newLightHome(long homeId) {
        homePlugin = PluginManager.service(ILightThingHomePlugin.class);
        return homePlugin == null ? null : homePlugin.newLightHomeInstance(homeId);
    }

    public static ILightThingRoom newLightRoom(long roomId) {
        homePlugin = PluginManager.service(ILightThingHomePlugin.class);
        return homePlugin == null ? null : homePlugin.newLightRoomInstance(roomId);
    }

    /**
     * Returns null when the blue mesh plugin is missing.
     */
    public static ILightThingBlueMeshGroup newSigMeshGroup(long groupId) {
        blueMeshPlugin = PluginManager.service(ILightThingBlueMeshPlugin.class);
        return blueMeshPlugin == null ? null : blueMeshPlugin.newSigMeshGroupInstance(groupId);
    }

    public static void syncLightProductList() {
        // When the device plugin is absent, the method does nothing and gives no signal.
        IThingDevicePlugin thingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (thingDevicePlugin != null) {
            thingDevicePlugin.getFenriRaDeviceInstance().getLocalAllProductIds(new IThingResultCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> result) {
                    // Nothing is fetched when the light device plugin is not registered.
                    ILightThingDeviceDataCacheManager cacheManager = ThingLightSdk.newDeviceDataCacheManager();
                    if (cacheManager == null) {
                        return;
                    }
                    // The ids from the first step are passed on unchanged. The fetched list and
                    // any error are dropped here, so callers cannot learn whether the sync worked.
                    cacheManager.getLightProductList(result, new IThingDataCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            // no op
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            // no op
                        }
                    });
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // no op
                }
            });
        }
    }
}
