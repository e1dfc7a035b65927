/*
 * Declares the phone plug-in's calls that a mini app makes through the container. Each
 * asynchronous call takes a success callback typed with its result bean and a failure callback
 * with an untyped ThingPluginResult, while getSystemInfoSync returns its result directly.
 * onGetWifiList and onSystemVolumeChangeEvent take a bean and no callbacks, so they carry data out
 * rather than answer a request.
 */
package com.calverex.smart.plugin.tuniphonemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniphonemanager.bean.AppAuthorizeSettingRes;
import com.calverex.smart.plugin.tuniphonemanager.bean.BatteryResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.CurrentVolumeParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.CurrentVolumeResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.DeviceChargingResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.DeviceInfoResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.GetConnectedWifiParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.SystemInfo;
import com.calverex.smart.plugin.tuniphonemanager.bean.SystemSetting;
import com.calverex.smart.plugin.tuniphonemanager.bean.UpdateVolumeParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.VolumeResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.WifiInfo;
import com.calverex.smart.plugin.tuniphonemanager.bean.WifiListResponse;

/** The phone plug-in's calls: system info and settings, battery, volume, Wi-Fi, and their events. */
public interface ITUNIPhoneManagerSpec {

    void deviceIsCharging(ITUNIChannelCallback<ThingPluginResult<DeviceChargingResponse>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void getAppAuthorizeSetting(ITUNIChannelCallback<ThingPluginResult<AppAuthorizeSettingRes>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void getBattery(ITUNIChannelCallback<ThingPluginResult<BatteryResponse>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * With partialInfo true only the SSID is answered; the bean defaults it to false, so a caller
     * who leaves it out asks for the full WifiInfo.
     */
    void getConnectedWifi(@NonNull GetConnectedWifiParams getConnectedWifiParams, ITUNIChannelCallback<ThingPluginResult<WifiInfo>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void getCurrentVolume(ITUNIChannelCallback<ThingPluginResult<CurrentVolumeResponse>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * The stream is an AudioManager stream type, 2 when the caller leaves volumeMode out; the
     * answer is that stream's volume as a share of its maximum, 0 to 1.
     */
    void getCurrentVolumeByMode(@NonNull CurrentVolumeParams currentVolumeParams, ITUNIChannelCallback<ThingPluginResult<CurrentVolumeResponse>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void getDeviceInfo(ITUNIChannelCallback<ThingPluginResult<DeviceInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void getSystemInfo(ITUNIChannelCallback<ThingPluginResult<SystemInfo>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    ThingPluginResult getSystemInfoSync();

    void getSystemSetting(ITUNIChannelCallback<ThingPluginResult<SystemSetting>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * Success is untyped; the networks found are typed only in onGetWifiList's WifiListResponse.
     */
    void getWifiList(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void onGetWifiList(WifiListResponse wifiListResponse);

    void onSystemVolumeChangeEvent(VolumeResponse volumeResponse);

    void openSystemBluetoothSetting(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * Pairs with unRegisterSystemVolumeChange; the volume itself is typed only in
     * onSystemVolumeChangeEvent's VolumeResponse.
     */
    void registerSystemVolumeChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void unRegisterSystemVolumeChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * value is a share, 0 to 1, of each stream's maximum, set on every stream type listed in
     * volumeMode; that list defaults to empty.
     */
    void updateVolume(@NonNull UpdateVolumeParams updateVolumeParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);
}
