/*
 * getDeviceDetailInfo fills a DeviceDetailInfo from the cached DeviceBean and then asks the cloud
 * manager for the device detail. On success fromCloud merges the cloud values into the same
 * object. For a Matter device a second request adds the pairing data before the answer goes out.
 * Every path that sends a request ends in exactly one answer call. The cloud field is the only
 * shared state: onDestroy sets it to null, and answer checks it, so responses that arrive late are
 * dropped.
 */
package com.calverex.smart.device.info.sdk;

import android.text.TextUtils;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.info.DeviceInfoBean;
import com.calverex.smart.device.info.DeviceInfoManager;
import com.calverex.smart.device.info.DeviceMatterInfoBean;
import com.calverex.smart.device.info.IDeviceInfoManager;
import com.calverex.smart.device.info.sdk.api.DeviceDetailInfoCallback;
import com.calverex.smart.device.info.sdk.api.IDeviceDetailInfoManager;
import com.calverex.smart.device.info.sdk.bean.ConnectAbility;
import com.calverex.smart.device.info.sdk.bean.DeviceDetailInfo;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;

/**
 * A device's detail: first what the device cache holds (mac, time zone, meta, how the device is
 * reached), then the cloud's device detail (thing.m.device.get) over it and, for a Matter device,
 * its pairing data. The callback gets the detail once; a failed cloud call leaves the cached values.
 * After onDestroy nothing more is answered.
 */
class DeviceDetailInfoManager implements IDeviceDetailInfoManager {

    /**
     * Set to null by onDestroy; getDeviceDetailInfo and answer read it to tell whether this
     * manager is still live.
     */
    private IDeviceInfoManager cloud = new DeviceInfoManager();

    @Override
    public void getDeviceDetailInfo(String devId, final DeviceDetailInfoCallback callback) {
        // The local copy keeps the listeners below on the same manager even if onDestroy clears
        // the field meanwhile. A destroyed manager returns here without calling the callback.
        final IDeviceInfoManager manager = cloud;
        if (manager == null) {
            return;
        }
        // Null when the cache has no such id; fromCache then fills only devId, and the Matter
        // branch is skipped.
        final DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        // Built before the request so that either outcome has the cached values to answer with.
        final DeviceDetailInfo info = fromCache(devId, device);
        manager.queryDeviceInfo(devId, new Business.ResultListener<DeviceInfoBean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, DeviceInfoBean data, String apiName) {
                // A success with no data still answers, with only the cached values.
                if (data != null) {
                    fromCloud(info, data);
                }
                // Only a Matter device gets the second request, and the answer waits for it.
                if (device != null && device.isMatter()) {
                    queryMatter(manager, info, callback);
                } else {
                    answer(info, callback);
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, DeviceInfoBean data, String apiName) {
                // On failure no Matter request is made, and the cached values go out as they are.
                answer(info, callback);
            }
        });
    }

    private void queryMatter(IDeviceInfoManager manager, final DeviceDetailInfo info, final DeviceDetailInfoCallback callback) {
        // info.devId is the caller's id, copied in by fromCache.
        manager.queryDeviceMatterInfo(info.devId, new Business.ResultListener<DeviceMatterInfoBean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, DeviceMatterInfoBean data, String apiName) {
                // Null data leaves the three Matter fields null, but the callback is still called.
                if (data != null) {
                    info.vendorName = data.getVendorName();
                    info.matterCode = data.getMatterCode();
                    info.matterQRCode = data.getMatterQRCode();
                }
                answer(info, callback);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, DeviceMatterInfoBean data, String apiName) {
                answer(info, callback);
            }
        });
    }

    private void answer(DeviceDetailInfo info, DeviceDetailInfoCallback callback) {
        // This drops results that arrive after onDestroy; a null callback is allowed and simply
        // gets nothing.
        if (cloud != null && callback != null) {
            callback.onDeviceDetailInfoResult(info);
        }
    }

    private static DeviceDetailInfo fromCache(String devId, DeviceBean device) {
        DeviceDetailInfo info = new DeviceDetailInfo();
        info.devId = devId;
        if (device == null) {
            return info;
        }
        info.mac = device.getMac();
        info.timezone = device.getTimezoneId();
        if (device.getMeta() != null) {
            // A new HashMap is made so that later changes to info.meta leave the cached device's
            // map alone.
            info.meta = new HashMap<>(device.getMeta());
        }
        // Bluetooth, BLE mesh or beacon devices count as reachable by the phone, and a device with
        // a non-empty parent id as reachable by its gateway. A BLE mesh device with a parent gives
        // PHONE_AND_GATEWAY, and one with neither keeps the NONE default.
        boolean phone = device.isHasBleCommunication() || device.isBleMesh() || device.isBeacon();
        boolean gateway = !TextUtils.isEmpty(device.getParentDevId());
        if (phone && gateway) {
            info.connectAbility = ConnectAbility.PHONE_AND_GATEWAY;
        } else if (phone) {
            info.connectAbility = ConnectAbility.PHONE;
        } else if (gateway) {
            info.connectAbility = ConnectAbility.GATEWAY;
        }
        return info;
    }

    /** The cloud's values win where it gives them. */
    private static void fromCloud(DeviceDetailInfo info, DeviceInfoBean data) {
        // fromCache never sets ip or lanIp, so an empty cloud value leaves these two null.
        info.ip = pick(data.getIp(), info.ip);
        info.lanIp = pick(data.getLanIp(), info.lanIp);
        info.mac = pick(data.getMac(), info.mac);
        info.timezone = pick(data.getTimezoneId(), info.timezone);
        // These fields are taken from the cloud as they are, even when null, since the cache has
        // none of them.
        info.netStrength = data.getNetStrength();
        info.channel = data.getChannel();
        info.iccid = data.getIccid();
        info.rsrp = data.getRsrp();
        info.wifiSignal = data.getWifiSignal();
        // Cloud meta replaces the cached copy whole rather than merging into it; null cloud meta
        // keeps the cached map.
        if (data.getMeta() != null) {
            info.meta = new HashMap<>(data.getMeta());
        }
    }

    private static String pick(String cloudValue, String cachedValue) {
        // TextUtils.isEmpty is true for null and "", so a cloud mac of "" with a cached "aa:bb"
        // gives "aa:bb".
        return TextUtils.isEmpty(cloudValue) ? cachedValue : cloudValue;
    }

    @Override
    public void onDestroy() {
        // The inner manager is destroyed once; a second call finds null and does nothing.
        if (cloud != null) {
            cloud.onDestroy();
            cloud = null;
        }
    }
}
