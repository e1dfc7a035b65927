package com.calverex.smart.interior.api;

import android.content.Context;

import com.calverex.sdk.device.DevModel;
import com.calverex.smart.android.device.bridge.api.IDeviceBridgeManager;
import com.calverex.smart.android.device.deviceservice.api.IDeviceServiceManager;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.api.IThingServer;
import com.calverex.smart.interior.device.IThingDevListCacheManager;
import com.calverex.smart.interior.device.IThingDeviceOperate;
import com.calverex.smart.sdk.api.IBatchExecutionManager;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingDeviceDataManager;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.device.filetrans.IFileTransfer;

/**
 * The SDK's device plugin, found through PluginManager: it makes the instance that operates one
 * device, and gives the cached data of the current home.
 */
public interface IThingDevicePlugin {

    IThingDevice newDeviceInstance(String devId);

    IThingGateway newGatewayInstance(String devId);

    /** The scenes of the gateway devId. */
    DevModel getDevModel(Context context, String devId);

    /** The device list of the SDK: cached devices and products, device MQTT and LAN messages. */
    IThingDeviceListManager getFenriRaDeviceInstance();

    IThingMqttChannel getMqttChannelInstance();

    /** The MQTT server connection; null when there is none. */
    IThingServer getServerInstance();

    IBatchExecutionManager getBatchExecutionManager();

    /** The cached devices, groups and products of the current home. */
    IThingDeviceDataManager getThingDeviceDataInstance();

    IDeviceServiceManager getDeviceServiceManager();

    IDeviceBridgeManager getIDeviceBridgeManager();

    /** Whether the device is reachable over the Yu channel. */
    boolean isYuDeviceOnline(String devId);

    IThingHomeDataManager getDataInstance();

    IThingDevListCacheManager getDevListCacheManager();

    IFileTransfer getFileTransferInstance();

    /** Reads the online and Wi-Fi state of a cached device. */
    IThingDeviceOperate getDeviceOperate();

    /** Where listeners for every device are registered. */
    com.calverex.sdk.device.DevEventCenter getEventCenter();

    /** Call this when the device plugin is no longer used. */
    void onDestroy();
}
