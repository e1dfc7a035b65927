package com.tuya.sdk.os;

import androidx.annotation.Keep;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.home.sdk.api.IActivator;
import com.calverex.smart.home.sdk.api.IThingDeviceActivator;
import com.tuya.smart.interior.api.ITuyaDeviceActivatorPlugin;

@Keep
public class TuyaOSActivator {
  /**
   * Returns null when no activator plugin is registered.
   */
  public static IActivator activator() {
    ITuyaDeviceActivatorPlugin mPlugin = PluginManager.service(ITuyaDeviceActivatorPlugin.class);
    if (mPlugin == null) return null;
    return mPlugin.getActivator();
  }

  /**
   * The plugin is looked up again on every call; nothing is cached.
   */
  public static IThingDeviceActivator deviceActivator() {
    ITuyaDeviceActivatorPlugin mPlugin = PluginManager.service(ITuyaDeviceActivatorPlugin.class);
    if (mPlugin == null) return null;
    return mPlugin.getActivatorInstance();
  }
}
