package com.calverex.smart.sdk.api;

import android.app.Application;

import com.calverex.sdk.matter.activator.IMatterActivator;
import com.calverex.sdk.matter.activator.IMatterDiscoveryActivator;
import com.calverex.sdk.matter.api.IMatterModel;

/**
 * The SDK's Matter plugin, found through PluginManager: the activator that adds Matter devices,
 * the instance that shares one device with other fabrics, the fabric manager that keeps a shared
 * device's access control list, and the device, cache, session and operation objects.
 */
public interface IThingMatterDevicePlugin {

    IMatterActivator getMatterDevActivatorInstance();

    IThingMatterMultipleFabricDevice newMatterMultipleFabricDeviceInstance(String devId);

    IThingMatterFabricManager getFabricManager();

    IMatterDiscoveryActivator getDiscoveryActivatorInstance();

    IThingMatterDeviceConnectManager getMatterConnectManager();

    IThingMatterDeviceCacheManager getMatterDevCacheManager();

    IThingMatterOperation getMatterOperationInstance(String fabricName);

    IThingMatterDevice newMatterDeviceInstance(String fabricName);

    IMatterModel newMatterModel();

    void init();

    void init(Application application);

    /** Releases the fabric, the network resolver and the engine's file cache. */
    void onDestroy();

    void setDeviceControllerInitCallback(DeviceControllerInitCallback callback);

    /** Told when the fabric manager's device controller is ready. */
    interface DeviceControllerInitCallback {
        void onInit();
    }
}
