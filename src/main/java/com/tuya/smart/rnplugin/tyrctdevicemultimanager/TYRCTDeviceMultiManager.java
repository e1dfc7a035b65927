/*
 * React Native module that lets JavaScript publish data-point values to several devices at once
 * and follow updates for a list of device IDs. registerDeviceListStatus replaces the watched ID
 * list and registers this object as device and group status listener on the device service from
 * MicroServiceManager. For watched IDs, the device callbacks then read the device from the core
 * cache and emit an onDevInfoUpdate event to JS. unRegisterDeviceListStatus removes IDs and drops
 * the listeners once none are left, and onHostDestroy clears everything.
 */
package com.tuya.smart.rnplugin.tyrctdevicemultimanager;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener;
import com.calverex.smart.commonbiz.api.OnGroupStatusListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.businessinject.BusinessInjectManager;
import unnamed.JsonBridgeUtils;
import com.calverex.smart.api.service.MicroServiceManager;

public class TYRCTDeviceMultiManager extends ReactContextBaseJavaModule implements ITYRCTDeviceMultiManagerSpec, OnDeviceStatusListener, OnGroupStatusListener,LifecycleEventListener {
    /**
     * IDs whose updates are forwarded to JS. Being a List, it holds an ID registered twice twice,
     * and remove takes only one copy per call.
     */
    private List<String> mDevList = new ArrayList<>();
    /**
     * Looked up again on each bridge call; onHostDestroy uses the last one found.
     */
    private AbsDeviceService mDeviceService;

    public TYRCTDeviceMultiManager(ReactApplicationContext context) {
        super(context);
        // Subscribes to host lifecycle so onHostDestroy can drop the status listeners.
        context.addLifecycleEventListener(this);
    }

    /**
     * Return the name of this module. This will be the name used to {@code require()} this module
     * from javascript.
     */
    @Override
    public String getName() {
        return "TYRCTDeviceMultiManager";
    }

    @ReactMethod
    public void putDpWithList(ReadableArray publishDpList, Callback successCallback, Callback failureCallback) {
        int size = publishDpList.size();
        List successList = new ArrayList();
        List errorList = new ArrayList();
        mDeviceService = (AbsDeviceService) MicroServiceManager.getInstance().findService(AbsDeviceService.class.getName());
        // Without the device service neither callback is called; the same holds for an empty list,
        // where no publish starts.
        if (mDeviceService == null) {
            return;
        }
        for (int i = 0; i < size; i++) {
            ReadableMap readableMap = publishDpList.getMap(i);
            String devId = readableMap.getString("devId");
            ReadableMap dps = readableMap.getMap("dps");
            final int index = i;
            mDeviceService.publishDps(devId, JSON.toJSONString(dps.toHashMap()), new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    // Both lists only count callbacks; their elements carry no meaning.
                    errorList.add(0);
                    // Only the first error reaches JS, carrying the second error string; later
                    // errors are counted but not reported.
                    if (errorList.size() == 1) {
                        failureCallback.invoke(s1);
                    }
                }

                @Override
                public void onSuccess() {
                    // Success is reported once, when every entry has succeeded and none failed.
                    successList.add(0);
                    if (successList.size() == size && errorList.isEmpty()) {
                        successCallback.invoke();

                    }
                }
            });
        }
    }

    @ReactMethod
    public void registerDeviceListStatus(ReadableArray devIds, Callback resultCallback) {
        // A null array returns without calling resultCallback.
        if (devIds == null) {
            return;
        }
        // Replaces the watched set rather than extending it; an empty array clears it and returns
        // without registering or calling back.
        mDevList.clear();
        if (devIds.size() > 0) {
            for (int i = 0; i < devIds.size(); i++) {
                String id = devIds.getString(i);
                mDevList.add(id);
            }

            mDeviceService = (AbsDeviceService) MicroServiceManager.getInstance().findService(AbsDeviceService.class.getName());
            if (mDeviceService != null) {
                mDeviceService.registerStatusListeners(this, this);
                // resultCallback fires only when the service is found.
                resultCallback.invoke(JsonBridgeUtils.buildResult("TY_SUCCESS"));
            }
        }
    }

    @ReactMethod
    public void unRegisterDeviceListStatus(ReadableArray devIds, Callback resultCallback) {
        // Null or empty input returns without calling resultCallback.
        if (devIds == null || devIds.size() == 0) {
            return;
        }
        mDeviceService = (AbsDeviceService) MicroServiceManager.getInstance().findService(AbsDeviceService.class.getName());

        for (int i = 0; i < devIds.size(); i++) {
            String id = devIds.getString(i);
            // The listener is removed only once no watched IDs remain in mDevList.
            mDevList.remove(id);
        }

        // The callback fires whenever the service is found, even if listeners stay registered for
        // the remaining IDs.
        if(mDeviceService != null) {
            if (mDevList.isEmpty()) {
                mDeviceService.unregisterStatusListeners(this, this);
            }
            resultCallback.invoke(JsonBridgeUtils.buildResult("TY_SUCCESS"));
        }
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        // Events for devices outside mDevList are dropped.
        if (mDevList.contains(devId)) {
            updateDevInfo(devId);
        }
    }

    /**
     * Builds the event from the core device cache, not from the listener arguments; if the device
     * is not cached, an empty map is still emitted.
     */
    private void updateDevInfo(String devId) {
        WritableMap map = Arguments.createMap();
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        if (deviceBean != null) {
            map.putString("devId", deviceBean.getDevId());
            map.putString("name", deviceBean.getName());
            map.putString("iconUrl", deviceBean.getIconUrl());
            map.putMap("dps", JsonBridgeUtils.toWritableMap(deviceBean.getDps()));

            map.putArray("schema", JsonBridgeUtils.toWritableArray(deviceBean.getSchemaMap()));
            map.putBoolean("isOnline", deviceBean.getIsOnline());
            // activeTime carries getTime() as a double.
            map.putDouble("activeTime", deviceBean.getTime());
        }
        onDevInfoUpdate(map);
    }

    /**
     * Map overload, distinct from the listener's String version; it sends the map to JavaScript as
     * the onDevInfoUpdate device event.
     */
    public void onDevInfoUpdate(ReadableMap readableMap) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onDevInfoUpdate", readableMap);
        }
    }

    @Override
    public void onDpUpdate(long l, String s) {

    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        // A data-point change re-sends the whole cached device snapshot, not just dpStr.
        if (mDevList.contains(devId)) {
            updateDevInfo(devId);
        }
    }

    @Override
    public void onGroupInfoUpdate(long l) {
        // do nothing
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        // The online flag is not passed on directly; isOnline is read from the cached bean.
        if (mDevList.contains(devId)) {
            updateDevInfo(devId);
        }
    }

    @Override
    public void onHostResume() {
        // do nothing
    }

    @Override
    public void onHostPause() {
        // do nothing
    }

    @Override
    public void onHostDestroy() {
        // Clears the watched IDs and removes listeners through the last service lookup; if no
        // lookup happened, only the list is cleared.
        mDevList.clear();
        if (mDeviceService != null) {
            mDeviceService.unregisterStatusListeners(this, this);
        }
    }
}
