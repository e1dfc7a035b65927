/*
 * Central factory for device-level objects: device, gateway, OTA, group, timer and cache
 * instances, plus managers for requests, transfer, the MQTT channel, device lists and data-point
 * updates. Devices and gateways are addressed by string ids and groups by long ids. Several group
 * factories come both in a no-argument form and in a form taking an id. Deprecated members remain
 * abstract methods here, so every implementation must still supply them.
 */
package com.tuya.smart.interior.api;

import android.app.Notification;
import android.content.Context;

import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.tuya.smart.home.sdk.api.IDevModel;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaServer;
import com.tuya.smart.home.sdk.callback.ITuyaSingleTransfer;
import com.tuya.smart.home.sdk.callback.ITuyaVoiceTransfer;
import com.tuya.smart.interior.device.IDevCloudControl;
import com.calverex.smart.interior.device.IThingDevListCacheManager;
import com.tuya.smart.interior.device.ITuyaDeviceDataCacheManager;
import com.tuya.smart.interior.device.ITuyaDeviceOperate;
import com.tuya.smart.interior.device.ITuyaDpsUpdateManager;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingDeviceDataManager;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.api.IThingGroup;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.api.ISyteNoRequest;
import com.tuya.smart.sdk.api.ISyteNoTimer;
import com.tuya.smart.sdk.api.ITuyaTimer;
import com.tuya.smart.sdk.api.ITuyaWifiGroup;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch;

public interface ITuyaDevicePlugin {

    /**
     * 构建设备实例
     *
     * @param devId
     * @return
     */
    IThingDevice newDeviceInstance(String devId);

    /**
     * Same argument and return type as newDeviceInstance; only the name marks it as the Wi-Fi
     * variant.
     */
    IThingDevice newWiFiDeviceInstance(String devId);

    /**
     * 构建网关实例
     *
     * @param devId
     * @return
     */
    IThingGateway newGatewayInstance(String devId);

    /**
     * 获取WiFi备份实例
     *
     * @param gwId
     * @return
     */
    ITuyaWifiBackup getWifiBackupManager(String gwId);

    /**
     * 获取WiFi 切换实例
     *
     * @param gwId
     * @return
     */
    ITuyaWifiSwitch getWifiSwitchManager(String gwId);

    /**
     * Transfer
     *
     * @return
     */
    ITuyaSingleTransfer getTransferInstance();

    /**
     * @return
     */
    ITuyaVoiceTransfer getVoiceTransferInstance();

    /**
     * 获取消息通道
     *
     * @return
     */
    IThingMqttChannel getMqttChannelInstance();

    /**
     * 请求实例
     *
     * @return
     */
    ISyteNoRequest getRequestInstance();

    /**
     * 构建云服务器
     *
     * @return
     */
    ITuyaServer getServerInstance();

    /**
     * 定时管理
     *
     * @return 定时管理实例
     */
    ITuyaTimer getTimerManagerInstance();

    /**
     * 获取通知
     *
     * @return
     */
    Notification getServiceNotifaction();

    /**
     * 创建一个OTA升级实例
     *
     * @param mgwId 设备id
     * @return {ITuyaOta}
     */
    @Deprecated
    ITuyaOta newOTAInstance(String mgwId);

    /**
     * @param gwId       网关id
     * @param productKey productKey 产品标识
     * @param manufactur manufactur 厂商内容
     * @return {ITuyaOta}
     */
    @Deprecated
    ITuyaOta newOTAInstance(String gwId, String productKey, String manufactur);

    /**
     * 获取dev缓存
     *
     * @return
     */
    IDevModel getDevModel(Context context, String devId);

    /**
     * 获取设备数据
     *
     * @return
     */
    IThingDeviceDataManager getTuyaDeviceDataInstance();


    /**
     * 获取设备列表管理
     *
     * @return
     */
    IThingDeviceListManager getSyteNoDeviceInstance();

    /**
     * Returns ISyteNoTimer, unlike getTimerManagerInstance above, which returns ITuyaTimer.
     */
    ISyteNoTimer getTuyaTimerManagerInstance();

    /**
     * Returns the same home data manager type as getDataInstance in the home plugin; only this
     * copy is deprecated.
     */
    @Deprecated
    IThingHomeDataManager getDataInstance();

    /**
     * 群组实例
     *
     * @param groupId
     * @return
     */
    @Deprecated
    IThingGroup newGroupInstance(long groupId);

    /**
     * 缓存池
     */
    ITuyaDeviceDataCacheManager newTuyaDeviceDataCacheManager();

    /**
     * The no-argument form takes no group id, unlike the overload below; neither is deprecated.
     */
    ITuyaZigbeeGroup newZigbeeGroupInstance();

    /**
     * Takes the long group id used across the group factories.
     */
    ITuyaZigbeeGroup newZigbeeGroupInstance(long groupId);

    ITuyaWifiGroup newWifiGroupInstance();

    /**
     * Only this id-taking overload is deprecated; the no-argument form above is not.
     */
    @Deprecated
    ITuyaWifiGroup newWifiGroupInstance(long groupId);

    IThingDevListCacheManager getDevListCacheManager();

    ITuyaDeviceOperate getDeviceOperate();

    ITuyaDpsUpdateManager getDpsUpdateManager();

    IDevCloudControl newDevCloudControlInstance();

    /**
     * The one lifecycle call here; every other method returns an object or data.
     */
    void onDestroy();
}
