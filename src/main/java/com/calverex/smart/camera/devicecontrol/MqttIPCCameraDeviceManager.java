/*
 * Wraps one camera's data points in a camera SDK DP helper: register makes the helper for the
 * device id and unregister destroys it. init, registerDeviceListener, release and onDestroy only
 * go through those two. Every query and publish reads the helper through the synchronized
 * getDpOperator, so each call sees whichever helper exists at that moment. Requests whose outcome
 * the owner must hear turn their callback into an event that carries ownerId: siren, sleep, Wi-Fi
 * signal and human filter. The PTZ view from getPTZManager shares the same helper and the one
 * listener forwarder.
 */
package com.calverex.smart.camera.devicecontrol;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.android.camera.sdk.callback.IQueryDpsCallback;
import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.utils.event.CameraEventSender;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.api.IResultCallback;

import com.calverex.smart.sdk.ThingSdk;

import unnamed.CameraEvent;
import unnamed.DeviceEventDispatcher;
import unnamed.IpcDpHelperImpl;
import unnamed.IpcPtzImpl;

/**
 * A camera's data points through the camera SDK's DP helper for the device (created on init or
 * register, dropped on unregister). The type is 0 for a camera and 1 for its station or gateway;
 * the owner only tells managers of one device apart in the log. Without the camera SDK there is no
 * helper: nothing is supported, values are null, and each publish or query fails with code "-1".
 */
public class MqttIPCCameraDeviceManager implements IThingMqttCameraDeviceManager {

    private static final String TAG = "MqttIPCCameraDeviceManager";
    /**
     * Given to callbacks both when no helper exists and when a query finds no value, so the code
     * alone does not tell these cases apart.
     */
    static final String ERROR_NO_DEVICE = "-1";

    /**
     * The data point codes this manager reads and writes. Sleep state is "basic_private", and SD
     * card support is judged by whether "sd_status" exists.
     */
    static final String DP_SLEEP = "basic_private";
    static final String DP_WIRELESS_AWAKE = "wireless_awake";
    static final String DP_CLOUD_STORAGE = "cloud_storage";
    static final String DP_SD_STATUS = "sd_status";
    static final String DP_STATION_STORAGE = "storage_capacity";
    static final String DP_STORAGE_MASK = "supported_storage";
    static final String DP_CHANNEL_MASK = "current_storage";
    static final String DP_STORAGE_STATUS = "storage_status";
    static final String DP_ALERT_SIREN = "siren_switch";
    static final String DP_WIFI_SIGNAL = "wifi_signal";

    private final String devId;
    private final int type;
    private final OnDeviceChangedListener deviceChangedListener;
    /**
     * Used only in the log line of a failed register. It is the owner's identity hash in hex, or
     * "-" without an owner; for example, hash 255 gives "ff".
     */
    private final String ownerTag;
    /** The owner's identity: the notifications of a request carry it, so only the owner takes them. */
    private final int ownerId;
    /**
     * Null before register, after unregister, and when the SDK gave no helper. It is read and
     * written under this object's lock.
     */
    private IThingIPCDpHelper dpHelper;
    /** The PTZ listeners (getPTZManager's), heard from the helper once it is made. */
    private final IpcPtzImpl.DpCodeForwarder ptzForwarder = new IpcPtzImpl.DpCodeForwarder(null);

    public MqttIPCCameraDeviceManager(String devId, Object owner) {
        this(devId, owner, 0, null);
    }

    public MqttIPCCameraDeviceManager(String devId, Object owner, int type) {
        this(devId, owner, type, null);
    }

    /**
     * The listener, if given, is added to each helper that register makes.
     */
    public MqttIPCCameraDeviceManager(String devId, Object owner, int type, OnDeviceChangedListener listener) {
        this.devId = devId;
        this.type = type;
        this.deviceChangedListener = listener;
        // The identity hash comes from the owner object itself, not its equals or hashCode, so two
        // equal owners still get different ids. A null owner gets 0.
        this.ownerTag = owner == null ? "-" : Integer.toHexString(System.identityHashCode(owner));
        this.ownerId = owner == null ? 0 : System.identityHashCode(owner);
    }

    public String getDevId() {
        return devId;
    }

    /**
     * Kept only to be read back; nothing in this class branches on it.
     */
    public int getType() {
        return type;
    }

    /**
     * init repeated is harmless, because register does nothing while a helper exists.
     */
    @Override
    public void init() {
        register();
    }

    @Override
    public void unInit() {
        unregister();
    }

    @Override
    public synchronized void register() {
        // While a helper exists register does nothing, so listeners are added once per helper.
        if (dpHelper == null) {
            dpHelper = ThingIPCSdk.createIPCDpHelper(devId);
            // dpHelper stays null here, so a later register tries again.
            if (dpHelper == null) {
                L.w(TAG, "no camera DP helper for " + devId + " (owner " + ownerTag + ")");
                return;
            }
            if (deviceChangedListener != null) {
                dpHelper.addDevListener(deviceChangedListener);
            }
            // The forwarder, a field, is hooked to every new helper. PTZ listeners added through
            // getPTZManager therefore keep hearing changes after an unregister followed by a
            // register.
            ptzForwarder.setHelper(dpHelper);
            dpHelper.addDevListener(ptzForwarder);
        }
    }

    @Override
    public synchronized void unregister() {
        if (dpHelper != null) {
            // The helper is destroyed rather than kept, so the next register builds a fresh one
            // and adds the listeners to it again.
            dpHelper.onDestroy();
            dpHelper = null;
        }
    }

    @Override
    public void registerDeviceListener() {
        register();
    }

    @Override
    public void unregisterDeviceListener() {
        unregister();
    }

    @Override
    public void release() {
        unregister();
    }

    @Override
    public void onDestroy() {
        unregister();
    }

    /**
     * True exactly while a helper exists.
     */
    @Override
    public synchronized boolean isInitialized() {
        return dpHelper != null;
    }

    @Override
    public synchronized IThingIPCDpHelper getDpOperator() {
        return dpHelper;
    }

    @Override
    public IThingIPCPTZ getPTZManager() {
        // A new view object on each call, but every view shares this manager's helper and
        // ptzForwarder. A listener added through one view can be removed through another.
        return new IThingIPCPTZ() {
            @Override
            public boolean querySupportByDPCode(String dpCode) {
                return MqttIPCCameraDeviceManager.this.querySupportByDPCode(dpCode);
            }

            @Override
            public void publishDps(String dpCode, Object value, IResultCallback callback) {
                // The helper is read on each call, so a view obtained before register starts
                // working once a helper exists.
                IThingIPCDpHelper helper = getDpOperator();
                if (helper != null) {
                    helper.publishDps(dpCode, value, callback);
                } else if (callback != null) {
                    callback.onError(ERROR_NO_DEVICE, "no camera device");
                }
            }

            @Override
            public <T> T getSchemaProperty(String dpCode, Class<T> clazz) {
                IThingIPCDpHelper helper = getDpOperator();
                return helper == null ? null : helper.getSchemaProperty(dpCode, clazz);
            }

            @Override
            public <T> T getCurrentValue(String dpCode, Class<T> clazz) {
                return queryValueByDPCode(dpCode, clazz);
            }

            @Override
            public void getCurrentValueFromDevice(String dpCode) {
                IThingIPCDpHelper helper = getDpOperator();
                // Only an IpcDpHelperImpl helper can ask the device. With any other helper, or
                // none, the call does nothing and no answer comes.
                if (helper instanceof IpcDpHelperImpl) {
                    ((IpcDpHelperImpl) helper).requestDp(dpCode);
                }
            }

            @Override
            public void addPTZListener(IThingIPCPTZListener listener) {
                ptzForwarder.add(listener);
            }

            @Override
            public void removePTZListener(IThingIPCPTZListener listener) {
                ptzForwarder.listeners.remove(listener);
            }
        };
    }

    @Override
    public boolean querySupportByDPCode(String dpCode) {
        IThingIPCDpHelper helper = getDpOperator();
        return helper != null && helper.querySupportByDPCode(dpCode);
    }

    @Override
    public <T> T queryValueByDPCode(String dpCode, Class<T> clazz) {
        IThingIPCDpHelper helper = getDpOperator();
        // An unsupported code gives null even if the helper holds a value for it. So null means no
        // helper, no such code, or no value yet.
        if (helper == null || !helper.querySupportByDPCode(dpCode)) {
            return null;
        }
        return helper.getCurrentValue(dpCode, clazz);
    }

    @Override
    public void publishDps(String dpCode, Object value, IPublishDpsCallback callback) {
        IThingIPCDpHelper helper = getDpOperator();
        if (helper == null) {
            if (callback != null) {
                callback.onFailure(ERROR_NO_DEVICE, "no camera device");
            }
            return;
        }
        // Adapts the SDK's IResultCallback: onError becomes onFailure with the same code and
        // message. With a null callback the value is still published, and the result is just not
        // heard.
        helper.publishDps(dpCode, value, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onFailure(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Answers with the value the device last reported for the code (the helper keeps it); a code
     * the device lacks, or one it has reported no value for, fails.
     */
    @Override
    public <T> void requestDpValue(String dpCode, long timeoutMillis, IQueryDpsCallback<T> callback, Class<T> clazz) {
        // The answer is read from the helper's cached value and given at once on the caller's
        // thread, before this method returns.
        if (callback == null) {
            return;
        }
        T value = queryValueByDPCode(dpCode, clazz);
        if (value != null) {
            callback.onQueryDpsSuccess(dpCode, value);
        } else {
            // No helper, an unsupported code and no reported value all end here with code "-1".
            callback.onQueryDpsFail(dpCode, ERROR_NO_DEVICE, "no value for " + dpCode);
        }
    }

    @Override
    public boolean isSupportSleep() {
        return querySupportByDPCode(DP_SLEEP);
    }

    @Override
    public boolean isDeviceSleep() {
        // Null and false both count as awake.
        return Boolean.TRUE.equals(queryValueByDPCode(DP_SLEEP, Boolean.class));
    }

    @Override
    public boolean isSupportWirelessAwake() {
        return querySupportByDPCode(DP_WIRELESS_AWAKE);
    }

    /** Asks for the wake state; the device's answer comes to the device listener. */
    @Override
    public void requestWirelessWakeValue() {
        IThingIPCDpHelper helper = getDpOperator();
        if (helper instanceof IpcDpHelperImpl) {
            ((IpcDpHelperImpl) helper).requestDp(DP_WIRELESS_AWAKE);
        }
    }

    @Override
    public void wirelessWake() {
        // Unlike setKeepAwake, this does not check support first. With a null callback no result
        // is heard.
        publishDps(DP_WIRELESS_AWAKE, Boolean.TRUE, null);
    }

    @Override
    public void setKeepAwake(boolean keepAwake) {
        // Without the wireless_awake point nothing is sent.
        if (isSupportWirelessAwake()) {
            publishDps(DP_WIRELESS_AWAKE, keepAwake, null);
        }
    }

    @Override
    public boolean isSupportCloudStorage() {
        return querySupportByDPCode(DP_CLOUD_STORAGE);
    }

    @Override
    public boolean isSupportSdcard() {
        // This is the same check as isSupportSdStatus.
        return querySupportByDPCode(DP_SD_STATUS);
    }

    @Override
    public boolean isStationSupportSdcard() {
        // A station's storage is judged by "storage_capacity" instead.
        return querySupportByDPCode(DP_STATION_STORAGE);
    }

    @Override
    public boolean isSupportSdStatus() {
        return querySupportByDPCode(DP_SD_STATUS);
    }

    @Override
    public Object getSdStatus() {
        // The raw value is returned typed as Object; the caller decides how to read it.
        return queryValueByDPCode(DP_SD_STATUS, Object.class);
    }

    @Override
    public boolean isSupportStorageMask() {
        return querySupportByDPCode(DP_STORAGE_MASK);
    }

    @Override
    public Object getStorageMask() {
        return queryValueByDPCode(DP_STORAGE_MASK, Object.class);
    }

    @Override
    public Object getChannelMask() {
        return queryValueByDPCode(DP_CHANNEL_MASK, Object.class);
    }

    @Override
    public boolean isSupportStorageStatus() {
        return querySupportByDPCode(DP_STORAGE_STATUS);
    }

    @Override
    public Object getStorageStatus() {
        return queryValueByDPCode(DP_STORAGE_STATUS, Object.class);
    }

    /** WebRTC over the device channel needs the camera's MQTT link, which this program lacks. */
    @Override
    public void startWebRtc() {
        // Only logs. Nothing is started and no callback is told.
        L.w(TAG, "no device channel: WebRTC not started for " + devId);
    }

    @Override
    public boolean isSupportAlertSiren() {
        return querySupportByDPCode(DP_ALERT_SIREN);
    }

    @Override
    public boolean isOpenAlertSiren() {
        return Boolean.TRUE.equals(queryValueByDPCode(DP_ALERT_SIREN, Boolean.class));
    }

    @Override
    public void requestAlertSiren(boolean open) {
        // On success the owner hears an ALERT_SIREN SET_STATUS event with the requested value. On
        // failure it hears an error event with the helper's code.
        publishDps(DP_ALERT_SIREN, open, notifying(CameraNotifyModel.ACTION.ALERT_SIREN, open));
    }

    /** The signal is the camera's own report (data point wifi_signal, a name chosen here). */
    @Override
    public void requestWifiSignal() {
        // The timeout of 0 is passed through. Because requestDpValue answers from the cached
        // value, the WIFI_SIGNAL event with SUB_ACTION.NONE is sent before this method returns.
        requestDpValue(DP_WIFI_SIGNAL, 0, new IQueryDpsCallback<Object>() {
            @Override
            public void onQueryDpsSuccess(String dpCode, Object value) {
                CameraEventSender.sendEvent(devId, CameraNotifyModel.ACTION.WIFI_SIGNAL,
                        CameraNotifyModel.SUB_ACTION.NONE, value, ownerId);
            }

            @Override
            public void onQueryDpsFail(String dpCode, String errorCode, String errorMsg) {
                CameraEventSender.sendErrorEvent(devId, CameraNotifyModel.ACTION.WIFI_SIGNAL,
                        CameraNotifyModel.SUB_ACTION.NONE, errorCode, errorMsg, ownerId);
            }
        }, Object.class);
    }

    @Override
    public void enableDeviceSleep(boolean enable) {
        // wakeUpDevice also arrives here, with false.
        publishDps(DP_SLEEP, enable, notifying(CameraNotifyModel.ACTION.SLEEP, enable));
    }

    /** The result goes to the owner as a camera event (status 1 done, 2 refused) with the value sent. */
    @Override
    public void enableHumanFilterSwitch(final boolean open) {
        // Posts a CameraEvent on the event bus directly instead of using CameraEventSender. Both
        // outcomes carry ownerId and the value sent.
        publishDps("humanoid_filter", open, new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                ThingSdk.getEventBus().post(new CameraEvent(devId, CameraEvent.CameraEventType.HUNAN_FILTER,
                        CameraEvent.CameraEventAction.NONE, DeviceEventDispatcher.STATUS_SUCCESS, null, ownerId, open));
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ThingSdk.getEventBus().post(new CameraEvent(devId, CameraEvent.CameraEventType.HUNAN_FILTER,
                        CameraEvent.CameraEventAction.NONE, DeviceEventDispatcher.STATUS_FAILURE, errorCode, ownerId, open));
            }
        });
    }

    /** This manager keeps no alarms: there is nothing to forget. */
    @Override
    public void clearAlarms() {
    }

    /** Talk goes through the P2P camera, not through data points: there is nothing to end here. */
    @Override
    public void stopTalk() {
    }

    /** Posts a publish's result to the owner as a notification of the action, with the value sent. */
    private IPublishDpsCallback notifying(CameraNotifyModel.ACTION action, Object value) {
        // Each call builds a fresh callback that captures the action and value. Its events carry
        // ownerId, so the owner can tell its own results from other managers' results.
        return new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                CameraEventSender.sendEvent(devId, action, CameraNotifyModel.SUB_ACTION.SET_STATUS, value, ownerId);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                CameraEventSender.sendErrorEvent(devId, action, CameraNotifyModel.SUB_ACTION.SET_STATUS, errorCode,
                        errorMsg, ownerId);
            }
        };
    }
}
