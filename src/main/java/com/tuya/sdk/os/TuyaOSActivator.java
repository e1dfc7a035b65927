package com.tuya.sdk.os;

import androidx.annotation.Keep;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.api.IActivator;
import com.tuya.smart.home.sdk.api.ITuyaDeviceActivator;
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
  public static ITuyaDeviceActivator deviceActivator() {
    ITuyaDeviceActivatorPlugin mPlugin = PluginManager.service(ITuyaDeviceActivatorPlugin.class);
    if (mPlugin == null) return null;
    return mPlugin.getActivatorInstance();
  }
}
