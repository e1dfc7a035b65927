package com.calverex.smart.sdk.api;

import com.calverex.sdk.matter.activator.IMatterActivator;

/**
 * The SDK's Matter plugin, found through PluginManager: the activator that adds Matter devices,
 * and the instance that shares one device with other fabrics.
 */
public interface IThingMatterDevicePlugin {

    IMatterActivator getMatterDevActivatorInstance();

    IThingMatterMultipleFabricDevice newMatterMultipleFabricDeviceInstance(String devId);
}
