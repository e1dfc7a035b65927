package com.tuya.sdk.os;

import androidx.annotation.Keep;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGateway;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.api.ISyteNoRequest;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Static facade over the device plugin; every method returns null, or does nothing, when the
 * plugin is missing.
 */
@Keep
public class TuyaOSDevice {
  /**
   * Public static field overwritten by each call; the last lookup wins and it may be null.
   */
  public static ITuyaDevicePlugin mDeviceService;

  @Deprecated
  public static IThingHomeDataManager getDataInstance() {
    mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
    if (mDeviceService == null) return null;
    return mDeviceService.getDataInstance();
  }

  /**
   * @param devId Device ID
   * @return DeviceBean Get DeviceBean
   */
  public static DeviceBean getDeviceBean(String devId) {
    mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
    if (mDeviceService == null) return null;
    // Only the plugin is null-checked, not the data instance it returns.
    return mDeviceService.getTuyaDeviceDataInstance().getDeviceBean(devId);
  }

  /**
   * Create a tuya device instance
   *
   * @param devId Device ID
   * @return IThingDevice Interface
   * @see IThingDevice for more detail
   */
  public static IThingDevice newDeviceInstance(String devId) {
    mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
    if (mDeviceService == null) return null;
    return mDeviceService.newDeviceInstance(devId);
  }

  /**
   * @param devId Device ID
   * @return ITuyaOta  tuya OTA Intreface
   * @see ITuyaOta for more detail
   */
  public static ITuyaOta newOTAInstance(String devId) {
    mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
    if (mDeviceService == null) return null;
    return mDeviceService.newOTAInstance(devId);
  }

  /**
   * @param devId devId
   * @param gwId  gwId
   * @param guId  guId
   */
  public static ITuyaOta newOTAInstance(String devId, String gwId, String guId) {
    mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
    if (mDeviceService == null) return null;
    return mDeviceService.newOTAInstance(devId, gwId, guId);
  }

  /**
   * @param devId The device which you want to operate
   * @return IThingGateway  tuya device Intreface
   * @see IThingGateway for more detail
   */
  public static IThingGateway newGatewayInstance(String devId) {
    mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
    if (mDeviceService == null) return null;
    return mDeviceService.newGatewayInstance(devId);
  }

  /**
   * @return ISyteNoRequest
   */
  public static ISyteNoRequest getRequestInstance() {
    mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
    if (mDeviceService == null) return null;
    return mDeviceService.getRequestInstance();
  }

  /**
   * Each call makes a fresh lookup, so a plugin registered later will be picked up.
   */
  public static ITuyaWifiBackup getWifiBackupManager(String devId) {
    mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
    if (mDeviceService == null) return null;
    return mDeviceService.getWifiBackupManager(devId);
  }

  public static ITuyaWifiSwitch getWifiSwitchManager(String devId) {
    mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
    if (mDeviceService == null) return null;
    return mDeviceService.getWifiSwitchManager(devId);
  }


  /**
   * Stops the hardware service of the smart device instance.
   */
  public static void closeService() {
    mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
    if (mDeviceService == null) return;
    // Only stops the hardware service; the device plugin stays registered.
    mDeviceService.getSyteNoDeviceInstance().justStopHardwareService();
  }
}
