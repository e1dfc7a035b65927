/*
 * Static entry points for the MQTT channel: the server, single-transfer and channel objects come
 * from the ITuyaDevicePlugin service, looked up again on each call and kept in mDeviceService,
 * with null returned if it is absent.
 */
package com.tuya.sdk.os;

import androidx.annotation.Keep;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.tuya.smart.home.sdk.api.ITuyaServer;
import com.tuya.smart.home.sdk.callback.ITuyaSingleTransfer;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;

/**
 * 针对MQTT 通道的连接与任务数据获取
 */
@Keep
public class TuyaOSMQTT {

  /**
   * Public and overwritten by every getter below.
   */
  public static ITuyaDevicePlugin mDeviceService;

  public static ITuyaServer getServerInstance() {
    mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
    if (mDeviceService == null) return null;
    return mDeviceService.getServerInstance();
  }

  public static ITuyaSingleTransfer getTransferInstance() {
    mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
    if (mDeviceService == null) return null;
    return mDeviceService.getTransferInstance();
  }

  public static IThingMqttChannel getMqttChannelInstance() {
    mDeviceService = PluginManager.service(ITuyaDevicePlugin.class);
    if (mDeviceService == null) return null;
    return mDeviceService.getMqttChannelInstance();
  }


  /**
   * 当 APP 后台时，开启 MQTT 及硬件通道保活功能.
   */
  public static void enableBackgroundConnect() {
    // Turns on MQTT keep-alive first and then hardware keep-alive, both through ThingUtil; the
    // method below turns on only the MQTT part.
    ThingUtil.enableMqttBackgroundConnect();
    ThingUtil.enableHardwareBackgroundConnect();
  }

  /**
   * 当 APP 后台时，开启 MQTT 保活功能
   */
  public static void enableMqttBackgroundConnect() {
    ThingUtil.enableMqttBackgroundConnect();
  }

}
