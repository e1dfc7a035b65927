package com.calverex.smart.sdk.api;

import com.calverex.sdk.matter.activator.IMatterActivator;

/**
 * The SDK's Matter plugin, found through PluginManager: the activator that adds Matter devices,
 * the instance that shares one device with other fabrics, and the fabric manager that keeps a
 * shared device's access control list.
 */
public interface IThingMatterDevicePlugin {

    IMatterActivator getMatterDevActivatorInstance();

    IThingMatterMultipleFabricDevice newMatterMultipleFabricDeviceInstance(String devId);

    IThingMatterFabricManager getFabricManager();
}
