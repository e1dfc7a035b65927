/*
 * Bridges BLE beacon features to React Native JavaScript under the module name
 * TYRCTPublicBLEBeaconManager. Scan start and stop calls go through the beacon manager taken from
 * the IThingBlePlugin service. Successfully started device ids are remembered in devIdSet, so that
 * onHostDestroy can stop them all. Fence settings are written to and read from the
 * BeaconFenceManager singleton, keyed by devId. This module is registered as that manager's exit
 * listener only between onHostResume and onHostPause, and it forwards each exit to JavaScript as
 * an event. initialize must run first, because it attaches the lifecycle listener that drives
 * those steps.
 */
package com.tuya.smart.rnplugin.tyrctpublicblebeaconmanager;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBeaconManager;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.rnplugin.tyrctpublicblebeaconmanager.manager.ExitCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import unnamed.BeaconFenceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import unnamed.UniqueSet;

public class TYRCTPublicBLEBeaconManager extends ReactContextBaseJavaModule implements ITYRCTPublicBLEBeaconManagerSpec, LifecycleEventListener, ExitCallback {

    private static final String TAG = "TYRCTPublicBLEBeaconManager";
    /**
     * Ids whose startScanBeacon call returned without throwing. Each id is removed after a
     * successful stop, and whatever is left is stopped together in onHostDestroy.
     */
    private final Set<String> devIdSet = new UniqueSet<>();

    /**
     * These four keys are shared by writeBeaconFenceConfig and readBeaconFenceConfig, so
     * JavaScript sends and receives the same field names.
     */
    private static final String isOpenEventWhenApproachingBeaconFence = "isOpenEventWhenApproachingBeaconFence";
    private static final String isOpenEventWhenLeaveBeaconFence = "isOpenEventWhenLeaveBeaconFence";
    private static final String beaconFenceRssi = "beaconFenceRssi";
    private static final String isOpenNotifyWhenLeaveBeaconFence = "isOpenNotifyWhenLeaveBeaconFence";

    private static final String MINSIGNAL = "minSignal";
    private static final String DEVID = "devId";
    private static final String ISOPEN = "isOpen";

    public TYRCTPublicBLEBeaconManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Returns null when no IThingBlePlugin service is registered; callers here rely on the
     * try/catch to turn that into a failure callback.
     */
    public static IThingBeaconManager getBeaconManager() {
        IThingBlePlugin iTuyaBlePlugin = PluginManager.service(IThingBlePlugin.class);
        return iTuyaBlePlugin == null ? null : iTuyaBlePlugin.getThingBeaconManager();
    }

    @Override
    public void initialize() {
        // Without this registration the onHost* callbacks never fire, so the exit listener is
        // never attached and scans are not stopped on destroy.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @ReactMethod
    public void bluetoothCapabilityOfBLEBeacon(String devId, Callback callback) {
        // A device missing from the cache, or one whose biz props are not loaded yet, is reported
        // to the callback as false rather than as an error.
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        if (deviceBean != null && deviceBean.getDeviceBizPropBean() != null) {
            // The raw bluetoothCapability value is tested against 0x02 by ThingBleUtil, and the
            // resulting boolean is the only value passed to the callback.
            boolean isBeaconCap = ThingBleUtil.parseBleDeviceCapability(deviceBean.getDeviceBizPropBean().getBluetoothCapability(), 0x02);
            String.format("devId: %s, isBeaconCap: %b", devId, isBeaconCap);
            if (callback != null) {
                callback.invoke(isBeaconCap);
            }
        } else {
            L.w("TYRCTPublicBLEBeaconManager", String.format("devId: %s is not exist or deviceBizPropBean not ready yet!", devId));
            if (callback != null) {
                callback.invoke(false);
            }
        }
    }

    @ReactMethod
    public void startBLEScanBeacon(String devId, Callback success, Callback failed) {
        String.format("startBLEScanBeacon invoke, devID: %s ", devId);
        try {
            List<String> devIds = new ArrayList<>();
            devIds.add(devId);
            // The beacon manager API takes a list, so the single id is wrapped in a one-element
            // list and passed as an unmodifiable view. If getBeaconManager returns null, the
            // NullPointerException lands in the catch block.
            getBeaconManager().startScanBeacon(Collections.unmodifiableList(devIds));
            // The id is recorded only after the start call returns, so a throwing start leaves
            // devIdSet unchanged.
            devIdSet.add(devId);
            if (success != null) {
                success.invoke(true);
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
            if (failed != null) {
                WritableMap params = Arguments.createMap();
                // Start failures use code 1001 and stop failures use 1002, which lets JavaScript
                // tell the two apart from the payload alone.
                params.putInt("code", 1001);
                params.putString("msg", "startBLEScanBeacon failed!");
                failed.invoke(params);
            }
        }
    }

    @ReactMethod
    public void stopBLEScanBeacon(String devId, Callback success, Callback failed) {
        String.format("stopBLEScanBeacon invoke, devID: %s ", devId);
        try {
            List<String> devIds = new ArrayList<>();
            devIds.add(devId);
            getBeaconManager().stopScanBeacon(Collections.unmodifiableList(devIds));
            // The id is removed only after stopScanBeacon succeeds, so after a failed stop it
            // stays in the set and onHostDestroy stops it again.
            devIdSet.remove(devId);
            if (success != null) {
                success.invoke(true);
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
            if (failed != null) {
                WritableMap params = Arguments.createMap();
                params.putInt("code", 1002);
                params.putString("msg", "stopBLEScanBeacon failed!");
                failed.invoke(params);
            }
        }

    }

    public void postNotifyWhenLeaveBeaconFence(ReadableMap readableMap) {

    }

    @Override
    public void onExit(String devId) {
        // This is reached through the exit listener registered in onHostResume. The device id is
        // sent under the key "text" on the "postNotifyWhenLeaveBeaconFence" event.
        WritableMap params = Arguments.createMap();
        params.putString("text", devId);
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("postNotifyWhenLeaveBeaconFence", params);
    }

    /* 围栏设置相关的能力方法 Start ======================================================================================*/

    @ReactMethod
    public void writeBeaconFenceConfig(ReadableMap readableMap, Callback success, Callback failed) {
        // A null map, a missing devId key or an empty devId each fail with false before any
        // setting is written.
        if (readableMap == null) {
            failed.invoke(false);
            return;
        }
        if (!readableMap.hasKey(DEVID)) {
            failed.invoke(false);
            return;
        }
        String devId = readableMap.getString(DEVID);
        if (TextUtils.isEmpty(devId)) {
            failed.invoke(false);
            return;
        }
        // Every setting is optional, and only keys present in the map are passed to
        // BeaconFenceManager. For example, {devId: "a", beaconFenceRssi: -70} makes a single
        // setConfigRssi call and no other setter is called.
        if (readableMap.hasKey(beaconFenceRssi)) {
            BeaconFenceManager.INSTANCE.setConfigRssi(devId, readableMap.getInt(beaconFenceRssi));
        }
        if (readableMap.hasKey(isOpenEventWhenApproachingBeaconFence)) {
            BeaconFenceManager.INSTANCE.setIsOpenEventApproaching(devId,
                    readableMap.getBoolean(isOpenEventWhenApproachingBeaconFence));
        }
        if (readableMap.hasKey(isOpenEventWhenLeaveBeaconFence)) {
            BeaconFenceManager.INSTANCE.setIsOpenEventLeave(devId,
                    readableMap.getBoolean(isOpenEventWhenLeaveBeaconFence));
        }
        if (readableMap.hasKey(isOpenNotifyWhenLeaveBeaconFence)) {
            BeaconFenceManager.INSTANCE.setIsOpenNotify(devId,
                    readableMap.getBoolean(isOpenNotifyWhenLeaveBeaconFence));
        }
        // Success is posted to the UI thread, while the failure paths above invoke their callback
        // directly on the calling thread.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                success.invoke(true);
            }
        });
    }

    @ReactMethod
    public void readBeaconFenceConfig(String devId, Callback success, Callback failed) {
        // Apart from an empty or null devId, this always succeeds with all four keys filled from
        // BeaconFenceManager's getters, even for a device that was never configured.
        if (TextUtils.isEmpty(devId)) {
            failed.invoke(false);
            return;
        }
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt(beaconFenceRssi, BeaconFenceManager.INSTANCE.getConfigRssi(devId));
        writableMap.putBoolean(isOpenEventWhenApproachingBeaconFence,
                BeaconFenceManager.INSTANCE.getIsOpenEventApproaching(devId));
        writableMap.putBoolean(isOpenEventWhenLeaveBeaconFence,
                BeaconFenceManager.INSTANCE.getIsOpenEventLeave(devId));
        writableMap.putBoolean(isOpenNotifyWhenLeaveBeaconFence,
                BeaconFenceManager.INSTANCE.getIsOpenNotify(devId));
        success.invoke(writableMap);
    }

    @Override
    public String getName() {
        // JavaScript looks up the module by this returned name.
        return TAG;
    }

    @ReactMethod
    public void getCurrentBluetoothSignalRSSI(String devId, final Callback success, final Callback failed) {
        // There are three failure paths, each reporting false: the device is not cached, its BLE
        // channel is offline, or no IThingBlePlugin service exists. An RSSI read is attempted only
        // when BLE is online.
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        if (deviceBean != null) {
            boolean isBleOnline = deviceBean.getCommunicationOnline(CommunicationEnum.BLE);
            if (isBleOnline) {
                IThingBlePlugin iTuyaBlePlugin = PluginManager.service(IThingBlePlugin.class);
                if (iTuyaBlePlugin == null) {
                    failed.invoke(false);
                    return;
                }
                // The RSSI arrives asynchronously through the handler, which then calls exactly
                // one of the two callbacks.
                iTuyaBlePlugin.getThingBleManager().readBleRssi(devId, new BleRssiResultHandler(success, failed));
            } else {
                failed.invoke(false);
            }
        } else {
            failed.invoke(false);
        }
    }

    @Override
    public void onHostResume() {
        // Together with onHostPause, this limits exit events to the time the host is in the
        // foreground.
        BeaconFenceManager.INSTANCE.registerExitListener(this);
    }

    @Override
    public void onHostPause() {
        // After unregistering, BeaconFenceManager no longer calls onExit on this module, so no
        // leave events reach JavaScript until the next resume.
        BeaconFenceManager.INSTANCE.unRegisterExitListener(this);
    }

    @Override
    public void onHostDestroy() {
        try {
            // All remembered ids are copied into one list and stopped in a single call. Exceptions
            // are only logged, because no JavaScript callback exists at this point.
            if (devIdSet != null && !devIdSet.isEmpty()) {
                String message = "stopScanBeacon, size: " + devIdSet.size();
                List<String> devIds = new ArrayList<>();
                devIds.addAll(devIdSet);
                getBeaconManager().stopScanBeacon(Collections.unmodifiableList(devIds));
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {

    }

    /**
     * Adapts BleRssiListener to the pair of JavaScript callbacks: a success sends the rssi
     * integer, and a failure sends false.
     */
    public static class BleRssiResultHandler implements BleRssiListener {
        public Callback successCallback;
        public Callback failureCallback;

        public BleRssiResultHandler(Callback success, Callback failed) {
            this.successCallback = success;
            this.failureCallback = failed;
        }

        @Override
        public void onResult(boolean isSuccess, int rssi) {
            if (isSuccess) {
                this.successCallback.invoke(rssi);
            } else {
                this.failureCallback.invoke(false);
            }
        }
    }

}
