/*
 * Turns timer requests into cloud calls through one shared instance. Each public call builds
 * ApiParams and passes them to request with an Answer, which converts the untyped response data
 * into the callback's type. request keeps each pending Business in calls until it answers, so
 * onDestroy can cancel whatever is still waiting. Device, group, product and BLE lookups go to the
 * home SDK data or to plugins, and give null when the plugin is absent. A batch status change runs
 * one timer at a time, with updateStatus calling itself after each success.
 */
package com.calverex.smart.timer.sdk.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.android.device.bean.AlarmTimerBean;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.timing.api.callback.IFenriRaResultCallback;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.home.sdk.constant.TimerTypeEnum;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.timing.api.bean.BleTimerUTCBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The timers of devices and groups, kept by the cloud: the one instance that the timer service
 * hands every call to.
 *
 * A timer is sent with its device (devId), its kind (type: 0 device, 1 group), its task (category),
 * repeat days (loops), alias, push flag and status (1 on, 0 off); its instruction (the builder's
 * actions) is a JSON list of {time, dps}, whose first entry gives the timer's time and data points
 * (value). The cloud answers a timer with its id in groupId. Cloud APIs: thing.m.timer.add, thing.m.timer.update,
 * thing.m.timer.list, thing.m.timer.status.update, thing.m.timer.delete, thing.m.timer.timezone.update.
 */
public class TimerModel {

    /**
     * volatile makes the double-checked locking in getInstance work, so no thread sees a
     * half-built instance.
     */
    private static volatile TimerModel instance;

    /**
     * Holds the Business objects whose requests are still in flight; every access synchronizes on
     * the list itself.
     */
    private final List<Business> calls = new ArrayList<>();

    public static TimerModel getInstance() {
        // The unlocked check skips the lock once the instance exists; the locked re-check keeps
        // two racing threads from both creating one.
        if (instance == null) {
            synchronized (TimerModel.class) {
                if (instance == null) {
                    instance = new TimerModel();
                }
            }
        }
        return instance;
    }

    public IThingBleManager getBleManager() {
        // Null when no BLE plugin is registered; connectBle checks for this.
        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        return plugin == null ? null : plugin.getThingBleManager();
    }

    public GroupBean getGroupBean(long groupId) {
        return ThingHomeSdk.getDataInstance().getGroupBean(groupId);
    }

    public IThingDevice getDevice(String id) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        return plugin == null ? null : plugin.newDeviceInstance(id);
    }

    public ProductBean getProductBean(String productId) {
        return ThingHomeSdk.getDataInstance().getProductBean(productId);
    }

    /**
     * Null when the app holds no DeviceBean for the id.
     */
    public Map<String, SchemaBean> getSchemaMap(String id) {
        DeviceBean device = getDeviceBean(id);
        return device == null ? null : device.getSchemaMap();
    }

    public DeviceBean getDeviceBean(String id) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(id);
    }

    /**
     * The phone's current default zone ID, such as "Europe/Berlin", not a value from the cloud.
     */
    public String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /** The timers of a device or group, as the cloud lists them. */
    public void queryAlarmTimers(String ownerId, String devId, TimerDeviceTypeEnum deviceTimerTypeEnum,
                                 IFenriRaResultCallback<List<AlarmTimerBean>> callback) {
        ApiParams params = new ApiParams("thing.m.timer.list", "1.0");
        // The owner is optional and is sent as gid only when given.
        if (ownerId != null) {
            params.setGid(ownerId);
        }
        params.putPostData("devId", devId);
        params.putPostData("type", deviceTimerTypeEnum.type);
        // The untyped data goes back through JSON text so fastjson can bind it to AlarmTimerBean
        // whatever Java form it arrived in.
        request(params, callback, result -> JSON.parseArray(JSON.toJSONString(result), AlarmTimerBean.class));
    }

    /** The timers of a device or group as the cloud keeps them (each with its task, category). */
    public void queryTimers(String devId, TimerDeviceTypeEnum deviceTimerTypeEnum, IFenriRaResultCallback<JSONArray> callback) {
        ApiParams params = new ApiParams("thing.m.timer.list", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("type", deviceTimerTypeEnum.type);
        // The untyped JSONArray keeps every field the cloud sends.
        request(params, callback, result -> JSON.parseArray(JSON.toJSONString(result)));
    }

    /** The given timers of a device in the form a device keeps them (time, data points, repeat days). */
    public void queryBleTimerUtc(String devId, List<String> ids, IFenriRaResultCallback<BleTimerUTCBean> callback) {
        ApiParams params = new ApiParams("thing.m.timer.list", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("type", TimerDeviceTypeEnum.DEVICE.type);
        request(params, callback, result -> {
            List<BleTimerUTCBean.TimersUTCBean> timers = new ArrayList<>();
            for (AlarmTimerBean timer : JSON.parseArray(JSON.toJSONString(result), AlarmTimerBean.class)) {
                // A null ids keeps every timer, while an empty list keeps none. With ids ["12"],
                // only the timer whose groupId is "12" is kept.
                if (ids == null || ids.contains(timer.getGroupId())) {
                    BleTimerUTCBean.TimersUTCBean utc = new BleTimerUTCBean.TimersUTCBean();
                    // The cloud's groupId becomes the id and its value becomes dps.
                    utc.setId(timer.getGroupId());
                    utc.setTime(timer.getTime());
                    utc.setDps(timer.getValue());
                    utc.setLoops(timer.getLoops());
                    timers.add(utc);
                }
            }
            BleTimerUTCBean bean = new BleTimerUTCBean();
            bean.setDevId(devId);
            bean.setTimers(timers);
            return bean;
        });
    }

    /** A device's timers are supported when the app holds the device (a group's, the group). */
    public void isTimerSupported(String devId, TimerTypeEnum timerTypeEnum, IFenriRaResultCallback<Boolean> listener) {
        // Answers at once from local data, with no cloud call. For group kinds, devId must be a
        // numeric group id: Long.parseLong throws on anything else, and the exception reaches the
        // caller rather than the listener.
        boolean group = timerTypeEnum == TimerTypeEnum.DEVICE_GROUP || timerTypeEnum == TimerTypeEnum.MESH_GROUP;
        listener.onSuccess(group ? getGroupBean(Long.parseLong(devId)) != null : getDeviceBean(devId) != null);
    }

    public void setTimezone(String timezoneId, IFenriRaResultCallback<Boolean> callback) {
        ApiParams params = new ApiParams("thing.m.timer.timezone.update", "1.0");
        params.putPostData("timeZoneId", timezoneId);
        // True only for a Boolean true result; null or a "true" string counts as false.
        request(params, callback, result -> Boolean.TRUE.equals(result));
    }

    public void addTimer(TuyaTimerBuilder builder, IFenriRaResultCallback<Boolean> callback) {
        // Any non-null response counts as success.
        request(addParams(builder), callback, result -> result != null);
    }

    /** Adds a timer and answers its id. */
    public void createTimer(TuyaTimerBuilder builder, IFenriRaResultCallback<String> callback) {
        // Null when the response object has no groupId.
        request(addParams(builder), callback, result -> JSON.parseObject(JSON.toJSONString(result)).getString("groupId"));
    }

    /** Changes a timer (the builder's timerId) to the builder's values. */
    public void updateTimer(TuyaTimerBuilder builder, IFenriRaResultCallback<Boolean> callback) {
        // Sends the same fields as an add, plus the timer's id as a string under groupId.
        ApiParams params = timerParams("thing.m.timer.update", builder);
        params.putPostData("groupId", String.valueOf(builder.timerId()));
        request(params, callback, result -> Boolean.TRUE.equals(result));
    }

    /** Switches the given timers on or off (their status), or deletes them. */
    public void updateTimer(String devId, TimerDeviceTypeEnum deviceTimerTypeEnum, List<String> ids,
                            TimerUpdateEnum timerUpdateEnum, IFenriRaResultCallback<Boolean> callback) {
        // Deletion is one call with the ids comma-joined, so ["3","7"] is sent as "3,7". A status
        // change takes one call per timer.
        if (timerUpdateEnum == TimerUpdateEnum.DELETE) {
            ApiParams params = new ApiParams("thing.m.timer.delete", "1.0");
            params.putPostData("devId", devId);
            params.putPostData("type", deviceTimerTypeEnum.type);
            params.putPostData("groupIds", String.join(",", ids));
            request(params, callback, result -> Boolean.TRUE.equals(result));
            return;
        }
        // The enum's updateType is sent as the status value.
        updateStatus(devId, ids, 0, timerUpdateEnum.updateType, callback);
    }

    private void updateStatus(String devId, List<String> ids, int index, int status, IFenriRaResultCallback<Boolean> callback) {
        // Reached after the last id, or at once for an empty list, which reports success without
        // any cloud call.
        if (index >= ids.size()) {
            if (callback != null) {
                callback.onSuccess(true);
            }
            return;
        }
        ApiParams params = new ApiParams("thing.m.timer.status.update", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("groupId", ids.get(index));
        params.putPostData("status", status);
        // The next timer is sent only after the previous call succeeds. The first failure stops
        // the chain. With ids [a, b, c] and b failing, a stays changed and c is never sent.
        request(params, new IFenriRaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The call's Boolean result is not checked; any onSuccess moves on to the next id.
                updateStatus(devId, ids, index + 1, status, callback);
            }

            @Override
            public void onFailure(String code, String error) {
                if (callback != null) {
                    callback.onFailure(code, error);
                }
            }
        }, result -> Boolean.TRUE.equals(result));
    }

    public void connectBle(List<BleConnectBuilder> builderList) {
        IThingBleManager manager = getBleManager();
        if (manager != null) {
            manager.connectBleDevice(builderList);
        }
    }

    /** Cancels the calls still waiting for the cloud. */
    public void onDestroy() {
        // The lock keeps request and forget from changing the list while it is walked and cleared.
        synchronized (calls) {
            for (Business call : calls) {
                call.cancelAll();
            }
            calls.clear();
        }
    }

    private static ApiParams addParams(TuyaTimerBuilder builder) {
        return timerParams("thing.m.timer.add", builder);
    }

    private static ApiParams timerParams(String api, TuyaTimerBuilder builder) {
        ApiParams params = new ApiParams(api, "1.0");
        params.putPostData("devId", builder.devId());
        // Falls back to DEVICE when the builder gives no kind.
        TimerDeviceTypeEnum type = builder.deviceTimerTypeEnum() == null ? TimerDeviceTypeEnum.DEVICE : builder.deviceTimerTypeEnum();
        params.putPostData("type", type.type);
        params.putPostData("category", builder.taskName());
        params.putPostData("loops", builder.loops());
        params.putPostData("aliasName", builder.aliasName());
        params.putPostData("isAppPush", builder.isAppPush());
        params.putPostData("status", builder.status());
        // Only the first action's time and dps are sent, and later entries are ignored. With null
        // or empty actions, time and value are left out.
        JSONArray actions = builder.actions() == null ? null : JSON.parseArray(builder.actions());
        if (actions != null && !actions.isEmpty()) {
            JSONObject first = actions.getJSONObject(0);
            params.putPostData("time", first.getString("time"));
            params.putPostData("value", first.getString("dps"));
        }
        return params;
    }

    private interface Answer<T> {
        T of(Object result);
    }

    private <T> void request(ApiParams params, IFenriRaResultCallback<T> callback, Answer<T> answer) {
        Business business = new Business();
        synchronized (calls) {
            // The call is registered before the request starts, so an onDestroy that runs
            // meanwhile can cancel it.
            calls.add(business);
        }
        business.asyncRequest(params, Object.class, new Business.ResultListener<Object>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Object data, String apiName) {
                // The call is removed before the callback runs, even when callback is null, so
                // calls holds only requests still waiting.
                forget(business);
                if (callback != null) {
                    callback.onSuccess(answer.of(data));
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Object data, String apiName) {
                forget(business);
                if (callback != null) {
                    // Without a response, both the code and the message are null.
                    callback.onFailure(bizResponse == null ? null : bizResponse.getErrorCode(),
                            bizResponse == null ? null : bizResponse.getErrorMsg());
                }
            }
        });
    }

    private void forget(Business business) {
        synchronized (calls) {
            calls.remove(business);
        }
    }
}
