/*
 * Static entry points for device groups. newGroupInstance uses the ITuyaGroupPlugin service,
 * cached in groupPlugin after the first successful lookup, while every other method looks up
 * ITuyaDevicePlugin again and stores it in mDeviceService; each returns null when its plugin is
 * missing.
 */
package com.tuya.sdk.os;

import androidx.annotation.Keep;

import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.calverex.smart.sdk.api.IThingGroup;
import com.tuya.smart.sdk.api.ITuyaWifiGroup;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.calverex.smart.sdk.bean.GroupBean;

@Keep
public class TuyaOSGroup {
  /**
   * Overwritten on every device-plugin call, so it only holds the result of the latest lookup;
   * both static fields are public and unsynchronized.
   */
  public static ITuyaDevicePlugin mDeviceService;
  public static ITuyaGroupPlugin groupPlugin;



  public static IThingGroup newGroupInstance(long groupId) {
    // A null lookup leaves the cache empty, so the plugin is looked up again on the next call.
    if (groupPlugin == null) {
      groupPlugin = PluginManager.service(ITuyaGroupPlugin.class);
    }
    if (groupPlugin == null) return null;
    return groupPlugin.newGroupInstance(groupId);
  }


  /**
   * Get group information
   */
  public static GroupBean getGroupBean(long groupId) {
    mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
    if (mDeviceService == null) return null;
    return mDeviceService.getTuyaDeviceDataInstance().getGroupBean(groupId);
  }

  public static ITuyaWifiGroup newWifiGroupInstance(long groupId) {
    mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
    if (mDeviceService == null) return null;
    return mDeviceService.newWifiGroupInstance(groupId);
  }

  public static ITuyaZigbeeGroup newZigbeeGroupInstance(long groupId) {
    mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
    if (mDeviceService == null) return null;
    return mDeviceService.newZigbeeGroupInstance(groupId);
  }

  /**
   * The no-argument overloads ask the device plugin for a group object without a group id.
   */
  public static ITuyaWifiGroup newWifiGroupInstance() {
    mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
    if (mDeviceService == null) return null;
    return mDeviceService.newWifiGroupInstance();
  }
  public static ITuyaZigbeeGroup newZigbeeGroupInstance() {
    mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
    if (mDeviceService == null) return null;
    return mDeviceService.newZigbeeGroupInstance();
  }
}
