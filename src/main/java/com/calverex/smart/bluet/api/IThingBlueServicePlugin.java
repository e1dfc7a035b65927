package com.calverex.smart.bluet.api;

/**
 * The Bluetooth service plug-in, as the accessories page asks it for the fittings manager.
 */
public interface IThingBlueServicePlugin {

    IThingBleFittingsManager getBleFittingsManager();
}
