/*
 * Static access point for device activation: each call looks up the IThingDeviceActivatorPlugin
 * service and returns one of its two activator objects, or null when no such plugin is registered.
 */
package com.calverex.sdk.os;

import androidx.annotation.Keep;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.home.sdk.api.IActivator;
import com.calverex.smart.home.sdk.api.IThingDeviceActivator;
import com.calverex.smart.interior.api.IThingDeviceActivatorPlugin;

@Keep
public class ThingOSActivator {
  public static IActivator activator() {
    // The service is looked up again on every call rather than cached.
    IThingDeviceActivatorPlugin mPlugin = PluginManager.service(IThingDeviceActivatorPlugin.class);
    if (mPlugin == null) return null;
    return mPlugin.getActivator();
  }

  public static IThingDeviceActivator deviceActivator() {
    IThingDeviceActivatorPlugin mPlugin = PluginManager.service(IThingDeviceActivatorPlugin.class);
    if (mPlugin == null) return null;
    return mPlugin.getActivatorInstance();
  }
}
