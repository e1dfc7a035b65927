/*
 * Operates one device by posting each command to a cloud API together with the device id. On
 * success a follow-up updates the home SDK's cached device and tells the listeners, and only after
 * that does the caller's callback run; on failure only the callback hears the error code and
 * message. Data point reads answer from the cached device and make no network call. The instance
 * holds just the id and two listener slots: the device itself is looked up in the home SDK's data
 * on every use, so a device dropped from that cache is seen as missing. Data point and removal
 * events go to both listeners and to the plug-in's event center, while info updates go to the
 * listeners only.
 */
package com.calverex.sdk.device;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.internal.ThingHomeDataManager;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IDeviceListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.WifiSignalListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One device as the app operates it. Commands go to the cloud, which commands the device; what the
 * cloud accepts is kept in the device's cached data points and told to the listeners. Reads answer
 * from the cached data points. The device's own channels (LAN, Wi-Fi signal, icon upload) are not
 * part of this program: they report an error.
 */
public class ThingDevice implements IThingDevice {
    public static final String API_DP_PUBLISH = "thing.m.device.dp.publish";
    public static final String API_RESET = "thing.m.device.reset";
    /** Chosen here: the code names no API for removing, renaming and device properties. */
    public static final String API_REMOVE = "thing.m.device.remove";
    public static final String API_UPDATE = "thing.m.device.update";
    public static final String ERROR_NO_DEVICE = "DEVICE_NOT_FOUND";
    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";

    private final String devId;
    private final Business business = new Business();
    private IDevListener devListener;
    private IDeviceListener deviceListener;

    public ThingDevice(String devId) {
        this.devId = devId;
    }

    private DeviceBean device() {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    private void call(String api, Map<String, Object> post, final IResultCallback callback, final Runnable onSuccess) {
        // Every request made through call uses version 1.0 and is marked as needing the user's
        // session.
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        // The post map's entries are added after this device's id; infraredPublishDps puts a devId
        // entry of its own into post, the sub-device's id.
        for (Map.Entry<String, Object> e : post.entrySet()) {
            params.putPostData(e.getKey(), e.getValue());
        }
        business.asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                // The follow-up runs before the caller's callback, so by the time the caller hears
                // of success, the cache and the listeners already reflect the change.
                if (onSuccess != null) {
                    onSuccess.run();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    // When there is no response object, the error code is
                    // Business.BUSINESS_NETWORK_UNKNOWN and the message is null.
                    callback.onError(bizResponse == null ? Business.BUSINESS_NETWORK_UNKNOWN : bizResponse.getErrorCode(),
                            bizResponse == null ? null : bizResponse.getErrorMsg());
                }
            }
        });
    }

    /** Keeps the data points and their report times in the cached device and tells the listeners. */
    private void dpsChanged(Map<String, Object> dps) {
        DeviceBean device = device();
        if (device != null) {
            // A device with no map yet gets a new one set on it, and otherwise the held map is
            // changed in place. Example: held {1:true, 2:10} merged with {2:20} gives {1:true,
            // 2:20}, and only data point 2's time is set.
            Map<String, Object> held = device.getDps() == null ? new HashMap<String, Object>() : device.getDps();
            held.putAll(dps);
            device.setDps(held);
            long now = System.currentTimeMillis();
            // The time stored is the phone's clock when the cloud accepted the command, not a
            // report time from the device.
            for (String dpId : dps.keySet()) {
                device.getDpsTime().put(dpId, now);
            }
        }
        if (devListener != null) {
            devListener.onDpUpdate(devId, JSON.toJSONString(dps));
        }
        // When the device is not cached, the event center gets null report times, but the
        // listeners still hear the change.
        ThingDevicePlugin.EVENT_CENTER.dpUpdate(devId, JSON.toJSONString(dps), device == null ? null : device.getDpsTime(), DevEventCenter.FROM_CLOUD);
        if (deviceListener != null) {
            deviceListener.onDpUpdate(devId, dps);
        }
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        // The JSON is parsed before anything is sent, so malformed dps throws fastjson's exception
        // here and no request is made.
        final JSONObject values = JSON.parseObject(dps);
        Map<String, Object> post = new HashMap<>();
        // gwId is this device's own id; dps goes to the cloud as the caller's raw JSON string.
        post.put("gwId", devId);
        post.put("dps", dps);
        // A JSONObject is a Map, so the parsed values go to dpsChanged unchanged.
        call(API_DP_PUBLISH, post, callback, () -> dpsChanged(values));
    }

    /** The cloud commands the sub-device through this gateway and keeps reportDps as its state. */
    @Override
    public void infraredPublishDps(String subDevId, String actionDps, String reportDps, IResultCallback callback) {
        // A separate instance for the sub-device updates the sub-device's cached data; because it
        // has no listeners registered, only the event center hears of that change.
        final ThingDevice subDevice = new ThingDevice(subDevId);
        final JSONObject values = JSON.parseObject(reportDps);
        Map<String, Object> post = new HashMap<>();
        post.put("gwId", devId);
        post.put("devId", subDevId);
        post.put("actionDps", actionDps);
        post.put("dps", reportDps);
        call(API_DP_PUBLISH, post, callback, () -> subDevice.dpsChanged(values));
    }

    @Override
    public void publishCommands(Map<String, Object> commands, IResultCallback callback) {
        // The map is serialized to JSON and takes the same path as publishDps, including its
        // parse.
        publishDps(JSON.toJSONString(commands), callback);
    }

    @Override
    public void queryData(String dps, IResultCallback callback) {
        // dps is a JSON array of data point ids, for example ["1","2"].
        getDpList(JSON.parseArray(dps, String.class), callback);
    }

    @Override
    public void getDp(String dpId, IResultCallback callback) {
        getDpList(java.util.Collections.singletonList(dpId), callback);
    }

    /** Reports the held values of the data points to the listeners. */
    @Override
    public void getDpList(List<String> dpIds, IResultCallback callback) {
        DeviceBean device = device();
        if (device == null) {
            if (callback != null) {
                // The error message is the device id.
                callback.onError(ERROR_NO_DEVICE, devId);
            }
            return;
        }
        Map<String, Object> values = new HashMap<>();
        Map<String, Object> held = device.getDps() == null ? new HashMap<String, Object>() : device.getDps();
        // Ids that are not held are left out: asking for 1 and 3 when {1:true, 2:10} is held
        // reports {"1":true}.
        for (String dpId : dpIds) {
            if (held.containsKey(dpId)) {
                values.put(dpId, held.get(dpId));
            }
        }
        // The held values and report times are announced unchanged: a read is no new report.
        if (devListener != null) {
            devListener.onDpUpdate(devId, JSON.toJSONString(values));
        }
        ThingDevicePlugin.EVENT_CENTER.dpUpdate(devId, JSON.toJSONString(values), device.getDpsTime(), DevEventCenter.FROM_CLOUD);
        if (deviceListener != null) {
            deviceListener.onDpUpdate(devId, values);
        }
        // The callback runs after every listener, on the caller's thread, because no request is
        // made.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void registerDevListener(IDevListener listener) {
        // Each slot holds one listener, so registering again replaces the earlier one.
        devListener = listener;
    }

    @Override
    public void unRegisterDevListener() {
        // Both slots are cleared, including the one filled by registerDeviceListener.
        devListener = null;
        deviceListener = null;
    }

    @Override
    public void registerDeviceListener(IDeviceListener listener) {
        deviceListener = listener;
    }

    private void removed() {
        // the home's cache forgets the device, as the cloud has
        if (ThingHomeSdk.getDataInstance() instanceof ThingHomeDataManager) {
            ((ThingHomeDataManager) ThingHomeSdk.getDataInstance()).removeDevice(devId);
        }
        // The listeners are told after the cache has forgotten the device, so a lookup made from
        // inside a listener finds nothing.
        if (devListener != null) {
            devListener.onRemoved(devId);
        }
        ThingDevicePlugin.EVENT_CENTER.removed(devId);
        if (deviceListener != null) {
            deviceListener.onRemoved(devId);
        }
    }

    @Override
    public void removeDevice(IResultCallback callback) {
        // Removal and factory reset both end in removed(), so the cache forgets the device either
        // way; the post carries only the device id.
        call(API_REMOVE, new HashMap<String, Object>(), callback, this::removed);
    }

    @Override
    public void resetFactory(IResultCallback callback) {
        call(API_RESET, new HashMap<String, Object>(), callback, this::removed);
    }

    @Override
    public void renameDevice(final String name, IResultCallback callback) {
        Map<String, Object> post = new HashMap<>();
        post.put("name", name);
        // The name is set in the cached device before onDevInfoUpdate, so a listener that reads
        // the device sees the new name.
        call(API_UPDATE, post, callback, () -> {
            DeviceBean device = device();
            if (device != null) {
                device.setName(name);
            }
            infoUpdated();
        });
    }

    @Override
    public void saveDeviceProperty(String key, String value, IResultCallback callback) {
        Map<String, Object> post = new HashMap<>();
        // The property goes to the cloud as a post field of its own beside devId; the cached
        // device is not changed, and the listeners are only told that its info changed.
        post.put(key, value);
        call(API_UPDATE, post, callback, this::infoUpdated);
    }

    private void infoUpdated() {
        if (devListener != null) {
            devListener.onDevInfoUpdate(devId);
        }
        if (deviceListener != null) {
            deviceListener.onDevInfoUpdate(devId);
        }
    }

    @Override
    public void updateIcon(File file, IResultCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, "no file upload to the cloud");
        }
    }

    @Override
    public void requestWifiSignal(WifiSignalListener listener) {
        if (listener != null) {
            listener.onError(ERROR_NOT_SUPPORTED, "the device is not reachable on the local network");
        }
    }

    @Override
    public void onDestroy() {
        // Destroying clears only the listeners: requests already sent still run their callbacks
        // and still update the cache.
        unRegisterDevListener();
    }
}
