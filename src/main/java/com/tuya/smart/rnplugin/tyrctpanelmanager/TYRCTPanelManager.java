/*
 * Bridges a React Native device panel to native device services. Each @ReactMethod reads its
 * arguments from JS ReadableMap or ReadableArray values and resolves the current device through
 * getDeviceID, getGroupID and isVDevice, which are cached from the activity or the React context
 * extras. Results go back through callbacks or emitted events. Much of the device work goes
 * through getPanel, which lazily builds and caches a DevicePanel; the rest goes through the
 * business facade, mesh, BLE, MQTT, geocoding and location services. Lifecycle hooks forward
 * resume and pause to the panel. On destroy they release the panel, recorder, feedback helper,
 * MQTT listener and activators, and report DP analytics for the last home seen.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.sdk.bluemesh.mesh.utils.BluetoothUtils;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;
import com.tuya.smart.panel.base.utils.TuyaJniUtil;
import com.tuya.smart.rnplugin.tyrctpanelmanager.bean.UIInfo;
import com.tuya.smart.rnplugin.tyrctpanelmanager.view.IDeviceChangeCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ISyteNoActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.utils.DialogUtil;
import com.syteno.listener.IPermissionAwareListener;
import com.syteno.listener.IPermissionRequireBridge;
import com.calverex.listener.LocationImmediateListener;
import com.calverex.stencil.bean.location.LocationBean;
import com.syteno.stencil.bean.location.LocationComplianceBean;
import com.calverex.stencil.location.LocationRequireService;
import com.calverex.stencil.location.LocationService;
import com.calverex.stencil.utils.CheckPermissionUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.VirtualDeviceManager;
import unnamed.LangResourceUtil;
import com.calverex.smart.api.MicroContext;
import unnamed.AesCipherUtil;
import unnamed.DevicePanelFactory;
import unnamed.ResStringIds;
import unnamed.GeocodeHelper;
import unnamed.TuyaBusinessFacade;
import unnamed.MeshDeviceUtil;
import com.calverex.smart.api.router.UrlRouter;
import unnamed.DeviceIdExtractor;
import unnamed.PanelApiBusiness;
import unnamed.PanelConfigBuilder;
import unnamed.DpAnalyzeManager;
import unnamed.StringDecodeUtil;
import unnamed.ReadableMapConverter;
import unnamed.HomeUtil;
import unnamed.AudioRecorder2;
import unnamed.ErrorLogger;
import unnamed.CoordinateConverter;
import unnamed.DevicePanel;
import unnamed.JsonBridgeUtils;
import unnamed.ShakeVoiceHelper;
import unnamed.DebugPreferences;

/**
 * Registered with React Native as a native module, and also a lifecycle, activity-result and
 * permission listener. initialize registers the first two. startListening passes this module as
 * the PermissionListener when it requests the record permission.
 */
public class TYRCTPanelManager extends ReactContextBaseJavaModule implements ITYRCTPanelManagerSpec, LifecycleEventListener, PermissionListener, ActivityEventListener {

    /**
     * Also returned by getName, so JS reaches this module under the same string.
     */
    private static final String TAG = "TYRCTPanelManager";
    /**
     * 0xA8 is 168, the request code that onRequestPermissionsResult checks before starting the
     * recorder; both places must change together or the record-permission flow no longer matches.
     */
    private static final int MUSIC_RECORD_AUDIO = 0xA8;
    /**
     * Created lazily by getPanel and set back to null in onHostDestroy, so the next getPanel call
     * after a destroy builds a fresh panel.
     */
    @Deprecated
    private DevicePanel mPanel;
    /**
     * Stays empty until getDeviceID finds a non-empty id in the React context extras; after that
     * the cached value is returned.
     */
    @Deprecated
    private String mDeviceId = "";
    /**
     * Null means not yet read. getGroupID stores -1 when no activity exists, and apiRequest and
     * getLang treat -1 as meaning there is no group.
     */
    @Deprecated
    private Long mGroupId;
    /**
     * Null until isVDevice reads it from the activity; set to false whenever isVDevice runs
     * without a current activity.
     */
    @Deprecated
    private Boolean mIsVDevice;
    /**
     * Created on first use by getPanelBusiness and torn down in onHostDestroy.
     */
    @Deprecated
    private PanelApiBusiness mPanelBusiness;
    /**
     * Cached by getBLEUUID and reset to an empty string when there is no current activity.
     */
    @Deprecated
    private String mBLEUuid;
    /**
     * Built once by getUIInfo from the context's ui value and the activity's uiVERSION extra;
     * hookUIKey copies it into getDevInfo results.
     */
    private UIInfo mUIInfo;
    /**
     * Set by startListening and read by onRequestPermissionsResult to check whether the record
     * permission was granted.
     */
    private CheckPermissionUtils mPermissionUtils;
    /**
     * Held while requirePreciseLocation runs. While it is non-null and still requesting, a second
     * request is refused. onActivityResult and the permission callback forward to it until a
     * location arrives and it is released.
     */
    private IPermissionAwareListener permissionAwareListener;
    /**
     * 暂存设备激活对象
     */
    private HashMap<String, ITuyaActivator> mActivatorMap = new HashMap<>();

    public TYRCTPanelManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Writes one device property through the panel. When no panel can be built yet, the method
     * returns without invoking either callback. The error callback receives only the message text;
     * the error code is not passed on.
     */
    @ReactMethod
    public void setDevProperty(final String code, String value, final Callback successCallback, final Callback errorCallback) {
        if (getPanel() == null) {
            return;
        }
        getPanel().setDevProperty(code, value, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                errorCallback.invoke(JsonBridgeUtils.toErrorResult(error));
            }

            @Override
            public void onSuccess() {
                successCallback.invoke(JsonBridgeUtils.toSuccessResult("TY_SUCCESS"));
            }
        });
    }

    /**
     * Encrypts with the gateway's local key when the current device has a non-empty parent id
     * whose record exists, and otherwise with the device's own local key. For example, a
     * sub-device whose parent id is gw1 uses gw1's key. The callback fires only when the current
     * device record is found.
     */
    @ReactMethod
    public void aes128EncryptedStringWithPassword(String data, Callback callback) {
        DeviceBean deviceBean = TuyaBusinessFacade.getDeviceBean(getDeviceID());
        if (deviceBean != null) {
            DeviceBean parentBean = null;
            if (deviceBean.getParentId() != null && deviceBean.getParentId().length() > 0) {
                parentBean = TuyaBusinessFacade.getDeviceBean(deviceBean.getParentId());
            }
            if (parentBean != null) {
                callback.invoke(AesCipherUtil.encrypt(data, parentBean.getLocalKey()));
            } else {
                callback.invoke(AesCipherUtil.encrypt(data, deviceBean.getLocalKey()));
            }
        }
    }

    /**
     * Mirrors the encrypt method with the same parent-or-own key choice, so text encrypted by one
     * method decrypts with the other for the same device.
     */
    @ReactMethod
    public void aes128DecryptedStringWithPassword(String data, Callback callback) {
        DeviceBean deviceBean = TuyaBusinessFacade.getDeviceBean(getDeviceID());
        if (deviceBean != null) {
            DeviceBean parentBean = null;
            if (deviceBean.getParentId() != null && deviceBean.getParentId().length() > 0) {
                parentBean = TuyaBusinessFacade.getDeviceBean(deviceBean.getParentId());
            }
            if (parentBean != null) {
                callback.invoke(AesCipherUtil.decrypt(data, parentBean.getLocalKey()));
            } else {
                callback.invoke(AesCipherUtil.decrypt(data, deviceBean.getLocalKey()));
            }
        }
    }

    /**
     * Sends the JS options map to the current device as an MQTT message with protocol 501; success
     * means the publish was accepted. Protocol 501 is also the one that the startConnectMqtt
     * listener forwards to JS as speakerMqttEventData.
     */
    @ReactMethod
    public void getPlayStatus(ReadableMap options, final Callback successCallback, final Callback errorCallback) {
        TuyaBusinessFacade.getMqttServer().sendDeviceMqttMessage(getDeviceID(), options.toHashMap(), 501, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                errorCallback.invoke(JsonBridgeUtils.toErrorResult(s1));
            }

            @Override
            public void onSuccess() {
                successCallback.invoke(JsonBridgeUtils.toSuccessResult("TY_SUCCESS"));
            }
        });
    }

    /**
     * React calls this after creating the module. The registrations here are what make
     * onHostResume, onHostPause, onHostDestroy and onActivityResult reach this instance.
     */
    @Override
    public void initialize() {
        getReactApplicationContext().addLifecycleEventListener(this);
        getReactApplicationContext().addActivityEventListener(this);
    }

    /**
     * Lists the sub-devices of the device given as devId, meaning every device whose mesh id or
     * parent id equals that id. A shared gateway is matched against the share list instead of the
     * home list. Each match is converted to a map by the panel's getDeviceInfoMap.
     */
    @ReactMethod
    public void getSubDeviceList(ReadableMap data, Callback callback, Callback errorCallback) {
        try {
            String meshId = data.getString("devId");
            DeviceBean masterDevice = TuyaBusinessFacade.getDeviceBean(meshId);
            boolean sharedGateway = masterDevice.getIsShare();
            // Zero means no home is known, and the method then returns without invoking either
            // callback.
            long homeId = HomeUtil.getHomeId(getCurrentActivity());
            if (homeId == 0) {
                return;
            }

            if (!TuyaBusinessFacade.hasHome(homeId)) {
                errorCallback.invoke(JsonBridgeUtils.toErrorResult("homebean not exit"));
                return;
            }

            WritableArray results = Arguments.createArray();
            List<DeviceBean> deviceBeans = TuyaBusinessFacade.getHomeDeviceList(homeId);
            List<DeviceBean> ownDeviceBeans = TuyaBusinessFacade.getShareDeviceList(homeId);
            // The panel is needed to build each entry, so without it nothing is returned.
            if (getPanel() == null) {
                return;
            }
            if (!sharedGateway) {
                for (DeviceBean item : deviceBeans) {
                    if (item != null && (TextUtils.equals(item.getMeshId(), meshId) || TextUtils.equals(item.getParentId(), meshId))) {
                        WritableMap map = getPanel().getDeviceInfoMap(item);
                        results.pushMap(map);
                    }
                }
            } else {
                for (DeviceBean item : ownDeviceBeans) {
                    if (item != null && (TextUtils.equals(item.getMeshId(), meshId) || TextUtils.equals(item.getParentId(), meshId))) {
                        WritableMap map = getPanel().getDeviceInfoMap(item);
                        results.pushMap(map);
                    }
                }
            }
            if (null != callback && getPanel() != null) {
                callback.invoke(results);
            }
        } catch (Exception e) {
            // Any exception, including one raised when the master device record is missing, is
            // reported through errorCallback with its message.
            e.printStackTrace();
            if (null != errorCallback) {
                errorCallback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
            }
        }
    }

    /**
     * Removes the device named by devId. Both callbacks are optional and null-checked, and a
     * missing devId key is reported through errorCallback by the catch.
     */
    @ReactMethod
    public void removeSubDevice(ReadableMap map, final Callback successCallback, final Callback errorCallback) {
        try {
            String devId = map.getString("devId");
            TuyaBusinessFacade.newDeviceInstance(devId).removeDevice(new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    if (errorCallback != null) {
                        errorCallback.invoke(JsonBridgeUtils.toErrorResult(s1));
                    }
                }

                @Override
                public void onSuccess() {
                    if (successCallback != null) {
                        successCallback.invoke(JsonBridgeUtils.toSuccessResult("TY_SUCCESS"));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (null != errorCallback) {
                errorCallback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
            }
        }
    }

    /**
     * Renames the device named by devId to name. As in removeSubDevice, a missing key throws and
     * the catch reports it through errorCallback.
     */
    @ReactMethod
    public void renameSubDeviceName(ReadableMap map, final Callback successCallback, final Callback errorCallback) {
        try {
            String devId = map.getString("devId");
            String name = map.getString("name");
            TuyaBusinessFacade.newDeviceInstance(devId).renameDevice(name, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    if (errorCallback != null) {
                        errorCallback.invoke(JsonBridgeUtils.toErrorResult(s1));
                    }
                }

                @Override
                public void onSuccess() {
                    if (successCallback != null) {
                        successCallback.invoke(JsonBridgeUtils.toSuccessResult("TY_SUCCESS"));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (null != errorCallback) {
                errorCallback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
            }
        }
    }

    /**
     * Resolves mesh node ids to device names. JS numbers arrive as Double, so each id is cast,
     * truncated to an int and formatted as lowercase hex of at least two digits: 10 becomes 0a,
     * 255 becomes ff and 300 becomes 12c. Results are keyed by the int id. The first unknown node
     * aborts the call with an error and no partial result.
     */
    @ReactMethod()
    public void getMeshDeviceInfoByNodeId(ReadableMap map, Callback callback, Callback errorCallback) {
        ArrayList<Object> nodeIds = JsonBridgeUtils.toArrayList(map.getArray("nodeIds"));
        Map<Integer, Map<String, String>> resultMap = new HashMap<>();
        for (final Object obj : nodeIds) {
            int nodeIdInt = Double.valueOf((Double) obj).intValue();
            String nodeId = String.format("%02x", nodeIdInt);
            // The current device's mesh id is looked up again for each node; when there is no
            // device record, the mesh id is an empty string.
            DeviceBean deviceBean = TuyaBusinessFacade.getDeviceBean(getDeviceID());
            String meshId = deviceBean != null ? deviceBean.getMeshId() : "";
            DeviceBean meshDeviceBean = TuyaBusinessFacade.getMeshInstance(meshId).getMeshSubDevBeanByNodeId(nodeId);
            if (meshDeviceBean != null) {
                Map<String, String> deviceMap = new HashMap<>();
                deviceMap.put("name", meshDeviceBean.getName());
                resultMap.put(nodeIdInt, deviceMap);
            } else {
                errorCallback.invoke(JsonBridgeUtils.toErrorResult(obj + " device not exist"));
                return;
            }
        }
        callback.invoke(JsonBridgeUtils.fromMap(resultMap));
    }

    /**
     * Uses two separate counters, so the first error and the first success are each forwarded
     * once, because a React Native callback may be invoked only once. Later results of the same
     * kind are dropped.
     */
    @ReactMethod
    public void getDpDataFromDevice(ReadableMap map, final Callback successCallback, final Callback errorCallback) {
        final AtomicInteger errorCount = new AtomicInteger();
        final AtomicInteger successCount = new AtomicInteger();
        try {
            if (getPanel() == null) {
                return;
            }
            String dpId = map.getString("dpId");
            getPanel().getDp(dpId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (errorCount.getAndIncrement() == 0) {
                        if (errorCallback != null) {
                            errorCallback.invoke(JsonBridgeUtils.toErrorResult(error));
                        }
                    }
                }

                @Override
                public void onSuccess() {
                    if (successCount.getAndIncrement() == 0) {
                        if (successCallback != null) {
                            successCallback.invoke(JsonBridgeUtils.toSuccessResult("TY_SUCCESS"));
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Shares errorCount with the asynchronous error path, so an exception here and a later
            // asynchronous error cannot both call errorCallback.
            if (errorCount.getAndIncrement() == 0) {
                if (errorCallback != null) {
                    errorCallback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
                }
            }
        }
    }

    /**
     * Queries the given DP ids of the current device through its mesh. When the device record is
     * missing, an error map goes to callback at once and no query is sent.
     */
    @ReactMethod
    public void getDpDataFromMeshDevice(ReadableMap map, final Callback callback) {
        String devId = getDeviceID();
        ArrayList<Object> dpIds = JsonBridgeUtils.toArrayList(map.getArray("dpIds"));
        DeviceBean masterBean = TuyaBusinessFacade.getDeviceBean(devId);
        if (masterBean == null) {
            callback.invoke(JsonBridgeUtils.toErrorResult(devId + " device not exist"));
            return;
        }
        String meshId = masterBean.getMeshId();
        MeshDeviceUtil.queryDps(meshId, devId, dpIds, new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
                callback.invoke(JsonBridgeUtils.toErrorResult(error));
            }
        });
    }

    /**
     * Starts sub-device activation under gateway gwId. At most one activator is kept per gateway:
     * an existing one is destroyed and replaced. Each activated device is emitted to JS as an
     * activatorDidReceiveDevice event. An empty gwId calls errorCallback with no arguments.
     */
    @ReactMethod
    public void activeSubDeviceWithGwId(String gwId, final Callback callback, final Callback errorCallback) {
        if (!TextUtils.isEmpty(gwId)) {
            if (null != mActivatorMap.get(gwId)) {
                //如果有一样的就杀死
                mActivatorMap.get(gwId).onDestroy();
                mActivatorMap.remove(gwId);
            }
            TuyaGwSubDevActivatorBuilder builder = new TuyaGwSubDevActivatorBuilder()
                    .setDevId(gwId)
                    .setTimeOut(120)
                    .setListener(new ISyteNoActivatorListener() {
                        @Override
                        public void onError(String errorCode, String errorMsg) {
                        }

                        @Override
                        public void onActiveSuccess(DeviceBean devResp) {
                            // Starts as an empty map, so the event is still sent when no panel or
                            // no device bean is available.
                            WritableMap result = Arguments.createMap();
                            if (getPanel() != null && devResp != null) {
                                result = getPanel().getDeviceInfoMap(devResp);
                            }
                            JsonBridgeUtils.sendEvent(getReactApplicationContext(), "activatorDidReceiveDevice", result);
                        }

                        @Override
                        public void onStep(String step, Object data) {
                        }
                    });
            // Started before it is stored, so stopActiveSubDeviceWithGwId and onHostDestroy can
            // later reach it by gateway id.
            ITuyaActivator activator = TuyaBusinessFacade.getActivatorInstance().newTuyaGwActivator().newSubDevActivator(builder);
            activator.start();
            mActivatorMap.put(gwId, activator);
        } else {
            if (null != errorCallback) {
                errorCallback.invoke();
            }
        }
    }

    /**
     * Stops the stored activator for gwId. When none is stored, a new one is built for that
     * gateway, stopped and stored, so a later stop or onHostDestroy reuses it. A stopped activator
     * stays in the map.
     */
    @ReactMethod()
    public void stopActiveSubDeviceWithGwId(String gwId) {
        if (null != mActivatorMap.get(gwId)) {
            ITuyaActivator activator = mActivatorMap.get(gwId);
            activator.stop();
        } else {
            TuyaGwSubDevActivatorBuilder builder = new TuyaGwSubDevActivatorBuilder()
                    .setDevId(gwId)
                    .setTimeOut(120);
            ITuyaActivator activator = TuyaBusinessFacade.getActivatorInstance().newTuyaGwActivator().newSubDevActivator(builder);
            activator.stop();
            mActivatorMap.put(gwId, activator);
        }
    }

    /**
     * Removes the current device: a BLE mesh device is removed through its mesh id, and every
     * other device through a device instance.
     */
    @ReactMethod
    public void deleteDeviceInfo(final Callback successCallback, final Callback errorCallback) {
        String devId = getDeviceID();
        DeviceBean devBean = TuyaBusinessFacade.getDeviceBean(devId);
        if (devBean != null && devBean.isBleMesh()) {
            MeshDeviceUtil.removeDevice(devBean.getMeshId(), devId, new IResultCallback() {
                @Override
                public void onSuccess() {
                    successCallback.invoke(JsonBridgeUtils.toSuccessResult("TY_SUCCESS"));
                }

                @Override
                public void onError(String code, String error) {
                    errorCallback.invoke(JsonBridgeUtils.toErrorResult(error));
                }
            });
        } else {
            TuyaBusinessFacade.newDeviceInstance(devId).removeDevice(new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    errorCallback.invoke(JsonBridgeUtils.toErrorResult(error));
                }

                @Override
                public void onSuccess() {
                    successCallback.invoke(JsonBridgeUtils.toSuccessResult("TY_SUCCESS"));
                }
            });
        }
    }

    /**
     * Returns the distance in metres between oldLocation and newLocation, which
     * Location.distanceBetween writes into element 0 of the array. A missing key throws, and the
     * error map then goes to the same callback that a distance would.
     */
    @ReactMethod
    public void calculationDistance(ReadableMap map, Callback callback) {
        try {
            ReadableMap oldLocation = map.getMap("oldLocation");
            double oldLatitude = oldLocation.getDouble("latitude");
            double oldLongitude = oldLocation.getDouble("longitude");

            ReadableMap newLocation = map.getMap("newLocation");
            double newLatitude = newLocation.getDouble("latitude");
            double newLongitude = newLocation.getDouble("longitude");

            float[] distance = new float[1];
            Location.distanceBetween(oldLatitude, oldLongitude, newLatitude, newLongitude, distance);
            callback.invoke(distance[0]);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(e.getMessage());
            callback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
        }
    }

    /**
     * Reverse-geocodes every point in datas, keeping the input order; isWgs84 defaults to false
     * when absent. Each address becomes a map with address, latitude, longitude and subAddress.
     * Without a live activity the method returns with no callback.
     */
    @ReactMethod
    public void evilTransform(ReadableArray datas, final Callback callback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        final int count = datas.size();
        ArrayList<TuyaLatLonPoint> pointList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ReadableMap temp = datas.getMap(i);
            double latitude = temp.getDouble("latitude");
            double longitude = temp.getDouble("longitude");
            boolean isWgs84 = temp.hasKey("isWgs84") ? temp.getBoolean("isWgs84") : false;
            TuyaLatLonPoint targetPoint = new TuyaLatLonPoint();
            targetPoint.latitude = latitude;
            targetPoint.longitude = longitude;
            targetPoint.isWgs84 = isWgs84;
            pointList.add(targetPoint);
        }
        GeocodeHelper helper = new GeocodeHelper();
        helper.reverseGeocode(getCurrentActivity(), pointList, new OnTuyaGeocodeSearchListener() {
            @Override
            public void onGeocodeSucceeded(List<ThingLatLonAddress> addresses) {
                try {
                    WritableArray array = Arguments.createArray();
                    for (ThingLatLonAddress temp : addresses) {
                        WritableMap map = Arguments.createMap();
                        map.putString("address", temp.address);
                        map.putDouble("latitude", temp.latitude);
                        map.putDouble("longitude", temp.longitude);
                        map.putString("subAddress", temp.subAddress);
                        array.pushMap(map);
                    }
                    callback.invoke(array);
                } catch (Exception e) {
                    // A failure while building the result array is reported through the same
                    // callback as an error map.
                    ErrorLogger.log(e.getMessage());
                    callback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
                }
            }

            @Override
            public void onGeocodeFailed() {
            }
        });
    }

    /**
     * Converts one GCJ-02 coordinate to WGS-84. The result map holds only latitude and longitude,
     * and a missing key gives an error map in the same callback.
     */
    @ReactMethod
    public void gcj02ToWgs84Location(ReadableMap map, Callback callback) {
        try {
            double lat = map.getDouble("latitude");
            double lng = map.getDouble("longitude");
            CoordinateConverter.Point point = CoordinateConverter.gcj02ToWgs84(lat, lng);
            WritableMap writableMap = Arguments.createMap();
            writableMap.putDouble("latitude", point.getLatitude());
            writableMap.putDouble("longitude", point.getLongitude());
            callback.invoke(writableMap);
        } catch (Exception e) {
            e.printStackTrace();
            callback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
        }
    }

    /**
     * Reads the BLE RSSI of the current device and passes it as a one-element array such as [-60].
     * A failed read produces no callback, and an empty device id is only logged.
     */
    @ReactMethod
    public void getBleRssi(final Callback callback) {
        String devId = getDeviceID();
        if (!TextUtils.isEmpty(devId)) {
            TuyaBusinessFacade.getBleManager().readBleRssi(devId, new BleRssiListener() {
                @Override
                public void onResult(boolean success, int rssi) {
                    if (success) {
                        WritableArray array = Arguments.createArray();
                        array.pushInt(rssi);
                        callback.invoke(array);
                    }
                }
            });
        } else {
            L.e(TAG, "getBleRssi is not BLE device.");
        }
    }

    /**
     * Answers in Node style: a null error first, then a map with isVDevice and the lang map from
     * getLang.
     */
    @ReactMethod
    public void getPanelInfo(Callback callback) {
        Map<String, Object> panelInfo = new HashMap<>();
        panelInfo.put("isVDevice", isVDevice());
        panelInfo.put("lang", getLang());
        Arguments.makeNativeMap(panelInfo);
        if (callback != null) {
            callback.invoke(null, Arguments.makeNativeMap(panelInfo));
        }
    }

    /**
     * Lists every device of the current home as flat maps. The meshId key carries the device's
     * parent id, roomId is written as a double, and dps is converted to a nested writable map. A
     * zero home id or a missing home is reported as an error.
     */
    @ReactMethod
    public void getDeviceList(Callback callback, Callback errorCallback) {
        long homeId = HomeUtil.getHomeId(getCurrentActivity());
        if (homeId == 0) {
            errorCallback.invoke(JsonBridgeUtils.toErrorResult("home not exit"));
            return;
        }
        if (!TuyaBusinessFacade.hasHome(homeId)) {
            errorCallback.invoke(JsonBridgeUtils.toErrorResult("homebean not exit"));
            return;
        }
        List<DeviceBean> deviceBeans = TuyaBusinessFacade.getHomeDeviceList(homeId);
        WritableArray array = Arguments.createArray();
        for (DeviceBean item : deviceBeans) {
            WritableMap map = Arguments.createMap();
            map.putString("devId", item.getDevId());
            map.putString("name", item.getName());
            map.putString("pcc", item.getCategory());
            map.putString("iconUrl", item.getIconUrl());
            map.putString("nodeId", item.getNodeId());
            map.putBoolean("isOnline", item.getIsOnline());
            map.putInt("capability", item.getProductBean().getCapability());
            map.putString("category", item.getProductBean().getCategory());
            map.putString("meshId", item.getParentId());
            map.putString("productId", item.getProductId());
            map.putString("uuid", item.getUuid());
            map.putDouble("roomId", HomeUtil.getRoomId(item.getDevId()));
            map.putInt("switchDp", item.getSwitchDp());
            map.putString("mac", item.getMac());
            map.putString("parentDevId", item.getParentDevId());
            map.putBoolean("isVDevice", item.isVirtual());
            Map<String, Object> dps = item.getDps();
            map.putMap("dps", ReadableMapConverter.toWritableMap(dps));
            array.pushMap(map);
        }
        callback.invoke(array);
    }

    /**
     * Opens the alarm list with the JS timer array serialized to a JSON string. The call is
     * ignored when data is null or no panel exists.
     */
    @ReactMethod
    public void goToAlarmListActivity(ReadableArray data) {
        if (null != data && getPanel() != null) {
            DevicePanel devicePanel = getPanel();
            ArrayList<Object> objects = JsonBridgeUtils.toArrayList(data);
            String timersStr = JSON.toJSONString(objects);
            devicePanel.gotoAlarmList(timersStr);
        }
    }

    /**
     * Asks native code for the RGB colour of white light at the given brightness and temperature.
     * The packed ARGB int is split with Color.red, Color.green and Color.blue, so 0xFFFFC080 gives
     * r 255, g 192 and b 128. The w value is the input brightness unchanged.
     */
    @ReactMethod()
    public void calculateWhiteModeColor(ReadableMap map, Callback callback) {
        try {
            int bright = map.getInt("brightness");
            int temp = map.getInt("temperature");
            int rgb = TuyaJniUtil.getWhiteModeColor(bright, temp);

            WritableMap writableMap = Arguments.createMap();
            writableMap.putInt("r", Color.red(rgb));
            writableMap.putInt("g", Color.green(rgb));
            writableMap.putInt("b", Color.blue(rgb));
            writableMap.putInt("w", bright);

            String sb = "color:" + rgb + ", "
                    + "r:" + Color.red(rgb) + ", "
                    + "g:" + Color.green(rgb) + ", "
                    + "b:" + Color.blue(rgb) + ", " + "w" + bright;
            callback.invoke(writableMap);
        } catch (IllegalViewOperationException e) {
            callback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
        } catch (Exception e) {
            ErrorLogger.log(e.getMessage());
            callback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
        }
    }

    /**
     * Opens the DP timer screen; category is required. repeat defaults to 0, data to an empty
     * array and enableFilter to false. themeColor stays 0 unless timerConfig.background holds a
     * colour string, which Color.parseColor turns into an int, so #FF0000 gives 0xFFFF0000.
     */
    @ReactMethod
    public void gotoDpAlarm(ReadableMap timers) {
        if (null != timers && getPanel() != null) {
            String category = timers.hasKey("category") ? timers.getString("category") : "";

            if (TextUtils.isEmpty(category)) {
                return;
            }
            int repeat = timers.hasKey("repeat") ? timers.getInt("repeat") : 0;
            int themeColor = 0;

            if (timers.hasKey("timerConfig")) {
                ReadableMap map = timers.getMap("timerConfig");
                if (map.hasKey("background")) {
                    String colorStr = map.getString("background");
                    int color = Color.parseColor(colorStr);
                    themeColor = color;
                }
            }
            ReadableArray data = Arguments.createArray();
            if (timers.hasKey("data")) {
                data = timers.getArray("data");
            }
            boolean enableFilter = false;
            if (timers.hasKey("enableFilter")) {
                enableFilter = timers.getBoolean("enableFilter");
            }

            if (getPanel() == null) {
                return;
            }
            // Bit 5 of the device's Bluetooth capability selects the BLE timer screen. When the
            // device or its biz props are missing, the non-BLE path is used.
            boolean isSupportBLECapability = false;
            DeviceBean deviceBean = TuyaBusinessFacade.getDeviceBean(getDeviceID());
            if (null != deviceBean) {
                DeviceBizPropBean bizPropBean = deviceBean.getDeviceBizPropBean();
                if (bizPropBean != null) {
                    isSupportBLECapability = ThingBleUtil.parseBleDeviceCapability(bizPropBean.getBluetoothCapability(), 5);
                }
            }
            // Panels that implement IGotoAlarm receive enableFilter; other panels use the overload
            // without it, so the flag is dropped for them.
            if (isSupportBLECapability) {
                if (getPanel() instanceof IGotoAlarm) {
                    ((IGotoAlarm) getPanel()).gotoBleDpAlarm(JSON.toJSONString(JsonBridgeUtils.toArrayList(data)), category, repeat, enableFilter, themeColor);
                } else {
                    getPanel().gotoBleDpAlarm(JSON.toJSONString(JsonBridgeUtils.toArrayList(data)), category, repeat, themeColor);
                }
            } else {
                if (getPanel() instanceof IGotoAlarm) {
                    ((IGotoAlarm) getPanel()).gotoDpAlarm(JSON.toJSONString(JsonBridgeUtils.toArrayList(data)), category, repeat, enableFilter, themeColor);
                } else {
                    getPanel().gotoDpAlarm(JSON.toJSONString(JsonBridgeUtils.toArrayList(data)), category, repeat, themeColor);
                }
            }
        }
    }

    /**
     * getPanel may build the panel here if none exists. The home id is refreshed on every resume,
     * so onHostDestroy reports analytics for the last home seen.
     */
    @Override
    public void onHostResume() {
        if (getPanel() != null) {
            mPanel.onResume();
            mHomeId = HomeUtil.getHomeId(getCurrentActivity());
        }
    }

    @Override
    public void onHostPause() {
        if (getPanel() != null) {
            mPanel.onPause();
        }
    }

    /**
     * 面板销毁回收各种资源
     */
    @Override
    public void onHostDestroy() {
        // Releases everything this module created, in this order: recorder, API business, panel,
        // feedback helper, analytics report, MQTT listener, activators, then the activity
        // listener. The panel is set to null so getPanel can rebuild it. Analytics are reported
        // only when onHostResume has recorded a non-zero home id.
        if (mRecorder != null) {
            mRecorder.stop();
        }
        if (mPanelBusiness != null) {
            mPanelBusiness.onDestroy();
        }
        if (mPanel != null) {
            mPanel.onDestroy();
            mPanel = null;
        }
        if (mShakeAndVoiceHolder != null) {
            mShakeAndVoiceHolder.release();
        }

        if (mAnalyzeManager != null) {
            if (mHomeId != 0L) {
                mAnalyzeManager.report(mHomeId);
            }
        }

        if (null != mqttListener) {
            TuyaBusinessFacade.getMqttServer().unRegisterMqttRetainChannelListener(mqttListener);
        }
        // Every stored activator is destroyed, whether or not it was stopped earlier.
        Iterator iter = mActivatorMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            ITuyaActivator activator = (ITuyaActivator) entry.getValue();
            activator.onDestroy();
        }
        getReactApplicationContext().removeActivityEventListener(this);
    }

    /**
     * Installs a single MQTT retain-channel listener and unregisters any previous one first, so
     * repeated calls never stack listeners. Only protocol 501 messages are forwarded; their nested
     * data object is sent to JS as speakerMqttEventData.
     */
    @ReactMethod
    public void startConnectMqtt() {
        if (null != this.mqttListener) {
            TuyaBusinessFacade.getMqttServer().unRegisterMqttRetainChannelListener(this.mqttListener);
        }
        this.mqttListener = new IThingMqttRetainChannelListener() {
            @Override
            public void onMessageReceived(MqttMessageBean bean) {
                if (bean.getProtocol() == 501) {
                    JSONObject dataObj = bean.getData().getJSONObject("data");
                    WritableMap map = JsonBridgeUtils.fromJsonObject(dataObj);
                    JsonBridgeUtils.sendEvent(getReactApplicationContext(), "speakerMqttEventData", map);
                }
            }
        };
        TuyaBusinessFacade.getMqttServer().registerMqttRetainChannelListener(this.mqttListener);
    }

    /**
     * Unregisters the listener and clears the field; when no listener is registered, nothing
     * happens.
     */
    @ReactMethod
    public void stopConnectMqtt() {
        if (null != this.mqttListener) {
            TuyaBusinessFacade.getMqttServer().unRegisterMqttRetainChannelListener(mqttListener);
            this.mqttListener = null;
        }
    }

    /**
     * Routes to the dev_network_check page with the current device id; the call is skipped when
     * there is no live activity.
     */
    @ReactMethod
    public void gotoDeviceWifiNetworkMonitor() {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("devId", getDeviceID());
        UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), "dev_network_check", bundle));
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Activity results are forwarded only while requirePreciseLocation holds a permission
     * listener; otherwise they are ignored.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        String msg = "onActivityResult, reqCode: " + requestCode + ", resultCode: " + resultCode
                + ", data: " + (data != null ? (Object) data.getData() : "null");
        if (permissionAwareListener != null) {
            permissionAwareListener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Calls the cloud API named by a, with version v or 1.0 when v is empty. Non-null postData
     * entries are copied first. gwId and devId are then overwritten with the current device id, so
     * postData cannot change them. bizType is 1 when a group id is present and 0 when getGroupID
     * returns -1. The raw result string is passed to JS.
     */
    @ReactMethod
    public void apiRequest(ReadableMap map, final Callback successCallback, final Callback errorCallback) {
        HashMap<String, Object> paramMap = JsonBridgeUtils.toHashMap(map);
        String apiName = (String) paramMap.get("a");
        String version = (String) paramMap.get("v");
        if (TextUtils.isEmpty(apiName)) {
            errorCallback.invoke(JsonBridgeUtils.toErrorResult("Api is empty"));
            return;
        }
        final String finalVersion = TextUtils.isEmpty(version) ? "1.0" : version;
        final ApiParams apiParams = new ApiParams(apiName, finalVersion);
        // postData is round-tripped through JSON, so nested values become fastjson objects before
        // they are added.
        if (null != paramMap.get("postData")) {
            String dataStr = JSON.toJSONString(paramMap.get("postData"));
            JSONObject jsonObject = JSON.parseObject(dataStr);
            if (jsonObject != null && jsonObject.keySet() != null) {
                for (String key : jsonObject.keySet()) {
                    Object object = jsonObject.get(key);
                    if (null != object) {
                        apiParams.putPostData(key, object);
                    }
                }
            }
        }
        apiParams.setIsN4H5Request(true);
        apiParams.setSessionRequire(true);
        String devId = getDeviceID();
        apiParams.putPostData("gwId", devId);
        apiParams.putPostData("devId", devId);
        long groupId = getGroupID();
        if (groupId != -1) {
            apiParams.putPostData("bizType", 1);
        } else {
            apiParams.putPostData("bizType", 0);
        }
        apiParams.setGid(HomeUtil.getHomeId(getCurrentActivity()));
        apiParams.setApiChannel("RN");
        HomeUtil.appendRequestParams(getReactApplicationContext(), apiParams, getDeviceID());
        getPanelBusiness().asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String result, String msg) {
                errorCallback.invoke(JsonBridgeUtils.toErrorResult(msg));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String result, String msg) {
                successCallback.invoke(result);
            }
        });
    }

    /**
     * Works like apiRequest, except that gwId and devId come from the top-level arguments when
     * non-empty, falling back to the current device id. postData is applied after them, so
     * postData entries with those keys win, and bizType is not set. On failure the whole
     * BusinessResponse is serialized to JSON for JS instead of an error map.
     */
    @ReactMethod
    public void apiRNRequest(ReadableMap map, final Callback successCallback, final Callback errorCallback) {
        HashMap<String, Object> paramMap = JsonBridgeUtils.toHashMap(map);
        String apiName = (String) paramMap.get("a");
        String version = (String) paramMap.get("v");
        if (TextUtils.isEmpty(apiName)) {
            errorCallback.invoke(JsonBridgeUtils.toErrorResult("Api is empty"));
            return;
        }
        final String finalVersion = TextUtils.isEmpty(version) ? "1.0" : version;
        final ApiParams apiParams = new ApiParams(apiName, finalVersion);
        Object gwId = paramMap.get("gwId");
        // gwId must be a string when present, because it is cast before the emptiness check; devId
        // below follows the same rule.
        if (gwId != null && !TextUtils.isEmpty((String) gwId)) {
            apiParams.putPostData("gwId", gwId);
        } else {
            apiParams.putPostData("gwId", getDeviceID());
        }
        Object devId = paramMap.get("devId");
        if (devId != null && !TextUtils.isEmpty((String) devId)) {
            apiParams.putPostData("devId", devId);
        } else {
            apiParams.putPostData("devId", getDeviceID());
        }
        if (null != paramMap.get("postData")) {
            String dataStr = JSON.toJSONString(paramMap.get("postData"));
            JSONObject jsonObject = JSON.parseObject(dataStr);
            if (jsonObject != null && jsonObject.keySet() != null) {
                for (String key : jsonObject.keySet()) {
                    Object object = jsonObject.get(key);
                    if (null != object) {
                        apiParams.putPostData(key, object);
                    }
                }
            }
        }

        apiParams.setGid(HomeUtil.getHomeId(getCurrentActivity()));
        HomeUtil.appendRequestParams(getReactApplicationContext(), apiParams, getDeviceID());
        apiParams.setApiChannel("RN");
        apiParams.setSessionRequire(true);
        getPanelBusiness().asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, String result, String msg) {
                errorCallback.invoke(JSON.toJSONString(businessResponse));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String result, String msg) {
                successCallback.invoke(result);
            }
        });
    }

    /**
     * Opens the panel of another device; an empty id is ignored.
     */
    @ReactMethod()
    public void pushToNextPageWithDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        DeviceBean deviceBean = TuyaBusinessFacade.getDeviceBean(deviceId);
        HomeUtil.gotoDevicePanel(getCurrentActivity(), deviceBean);
    }

    /**
     * Handles only request code 168, the value of MUSIC_RECORD_AUDIO. When every requested
     * permission is granted, the recorder starts. Otherwise a tip dialog shows the record-failure
     * text formatted with the app name. The method returns true in every case.
     */
    @Override
    public boolean onRequestPermissionsResult(
            int reqCode,
            String[] permissions,
            int[] grantResults) {
        if (reqCode == 168) {

            if (null != mPermissionUtils && mPermissionUtils.isAllGranted(permissions, grantResults)) {
                gotoRecorder();
            } else {
                String msg = MicroContext.getApplication().getResources().getString(ResStringIds.record_failure);
                String appName = MicroContext.getAppConfig().getAppName();
                String statusBarMsg = String.format(msg, appName);
                DialogUtil.showTipDialog(getCurrentActivity(), statusBarMsg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ViewTrackerAgent.onClick(dialog, which);
                    }
                });
            }
        }
        return true;
    }

    /**
     * Starts audio recording and asks for RECORD_AUDIO first when it is missing. Before API 23
     * (Android 6.0) permissions are granted at install time, so the check is skipped there. The
     * request goes through a PermissionAwareActivity with this module as the listener; other
     * activity types get no request.
     */
    @ReactMethod
    public void startListening() {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
        boolean hasRecordPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasRecordPermission = mPermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO);
        }
        if (hasRecordPermission) {
            gotoRecorder();
        } else if (getCurrentActivity() instanceof PermissionAwareActivity) {
            PermissionAwareActivity activty = (PermissionAwareActivity) getCurrentActivity();
            activty.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, MUSIC_RECORD_AUDIO, this);
        }
    }


    /**
     * Stops recording if a recorder was ever created; any exception is printed and swallowed.
     */
    @ReactMethod
    public void stopListening() {
        try {
            if (mRecorder != null) {
                mRecorder.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports state true only when Bluetooth is enabled. An unsupported adapter gives false, but
     * that check runs only while an activity exists.
     */
    @ReactMethod
    public void getBleManagerState(final Callback callback) {
        Map<String, Object> map = new HashMap<>();
        // check device
        if (getCurrentActivity() != null && !BluetoothUtils.isBleSupported()) {
            map.put("state", false);
        } else if (BluetoothUtils.isBluetoothEnabled()) {
            map.put("state", true);
        } else {
            map.put("state", false);
        }
        callback.invoke(JsonBridgeUtils.fromMap(map));
    }

    @ReactMethod
    public void showDeviceMenu() {
        if (getPanel() == null) {
            return;
        }
        getPanel().showDeviceMenu();
    }

    /**
     * Hands gwId to the panel's gateway registration; the call is ignored without a panel.
     */
    @ReactMethod
    public void registerGateWay(String gwId) {
        if (getPanel() != null) {
            getPanel().registerGateway(gwId);
        }
    }

    /**
     * Publishes DP commands, after playing the shake or voice feedback that option selects.
     * WriteMapNullValue keeps null values, so {"1":true,"2":null} is sent as is, where the default
     * serializer would drop key 2. One shared counter lets only the first result of either kind
     * reach JS; later results are only logged.
     */
    @ReactMethod
    public void putDpData(ReadableMap map, final Callback successCallback, final Callback errorCallback) {
        try {
            if (getPanel() == null) {
                return;
            }
            ReadableMap commands = map.getMap("command");
            int option = map.getInt("option");
            playShakeAndVoice(option);
            HashMap paramMap = JsonBridgeUtils.toHashMap(commands);
            final int[] errorCount = {0};
            String commandsString = JSON.toJSONString(paramMap, SerializerFeature.WriteMapNullValue);
            getPanel().send(commandsString, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    if (errorCount[0]++ == 0) {
                        L.i("<==>", "Publish error：" + s + "|" + s1);
                        errorCallback.invoke(JsonBridgeUtils.toErrorResult(s1));
                    } else {
                        ErrorLogger.log(commands + " putDpData onError");
                    }
                }

                @Override
                public void onSuccess() {
                    if (errorCount[0]++ == 0) {
                        L.i("<==>", "Publish success");
                        // Only the publish that is reported to JS is recorded for analytics.
                        mAnalyzeManager.onDpPublished(commandsString);
                        successCallback.invoke(JsonBridgeUtils.toSuccessResult("TY_SUCCESS"));
                    } else {
                        ErrorLogger.log(commands + " putDpData onError");
                    }
                }
            });
        } catch (IllegalViewOperationException e) {
            errorCallback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
        } catch (Exception e) {
            ErrorLogger.log(e.getMessage());
            errorCallback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
        }
    }

    /**
     * Same as putDpData, plus the orders array, which is serialized to a JSON string and passed to
     * the panel alongside the commands. The third callback receives errors.
     */
    @ReactMethod
    public void putCustomOrderDpData(ReadableMap map, final Callback successCallback, final Callback callback) {
        try {
            if (getPanel() == null) {
                return;
            }
            final ReadableMap commands = map.getMap("command");
            int option = map.getInt("option");
            ReadableArray paths = map.getArray("orders");
            playShakeAndVoice(option);
            HashMap paramMap = JsonBridgeUtils.toHashMap(commands);
            String commandsString = JSON.toJSONString(paramMap, SerializerFeature.WriteMapNullValue);
            final int[] errorCount = {0};
            final String commandString = commandsString;
            // The orders list becomes a JSON array string; for example, the entries 1 and 2 become
            // [1,2].
            String ordersString = JSON.toJSONString(JsonBridgeUtils.toArrayList(paths));
            getPanel().sendWithOrders(commandsString, ordersString, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    if (errorCount[0]++ == 0) {
                        L.i("<==>", "Publish error：" + s + "|" + s1);
                        callback.invoke(JsonBridgeUtils.toErrorResult(s1));
                    } else {
                        ErrorLogger.log(commands + " putCustomOrderDpData onError");
                    }
                }

                @Override
                public void onSuccess() {
                    if (errorCount[0]++ == 0) {
                        L.i("<==>", "Publish success");
                        mAnalyzeManager.onDpPublished(commandString);
                        successCallback.invoke(JsonBridgeUtils.toSuccessResult("TY_SUCCESS"));
                    } else {
                        ErrorLogger.log(commands + " putCustomOrderDpData onError");
                    }
                }
            });
        } catch (IllegalViewOperationException e) {
            callback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
        } catch (Exception e) {
            ErrorLogger.log(e.getMessage());
            callback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
        }
    }

    /**
     * Publishes over the local channel. Unlike putDpData, the commands are serialized without
     * WriteMapNullValue, so a null DP value is dropped: {"1":true,"2":null} becomes {"1":true}.
     * Results after the first one are ignored.
     */
    @ReactMethod
    public void putLocalDpData(ReadableMap map, final Callback successCallback, final Callback errorCallback) {
        try {
            if (getPanel() == null) {
                return;
            }
            ReadableMap commands = map.getMap("command");
            int option = map.getInt("option");
            playShakeAndVoice(option);
            HashMap paramMap = JsonBridgeUtils.toHashMap(commands);
            String commandsString = JSON.toJSONString(paramMap);
            final int[] errorCount = {0};
            getPanel().publishLocalDps(commandsString, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    if (errorCount[0]++ == 0) {
                        errorCallback.invoke(JsonBridgeUtils.toErrorResult(s1));
                    }
                }

                @Override
                public void onSuccess() {
                    if (errorCount[0]++ == 0) {
                        successCallback.invoke(JsonBridgeUtils.toSuccessResult("TY_SUCCESS"));
                    }
                }
            });
        } catch (IllegalViewOperationException e) {
            errorCallback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
        } catch (Exception e) {
            ErrorLogger.log(e.getMessage());
            errorCallback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
        }
    }

    /**
     * Publishes over MQTT with the same null-dropping serialization as putLocalDpData and the same
     * first-result-only reporting; later results are logged.
     */
    @ReactMethod
    public void putMqttDpData(ReadableMap map, final Callback successCallback, final Callback errorCallback) {
        try {
            if (getPanel() == null) {
                return;
            }
            ReadableMap commands = map.getMap("command");
            int option = map.getInt("option");
            playShakeAndVoice(option);
            HashMap paramMap = JsonBridgeUtils.toHashMap(commands);
            String commandsString = JSON.toJSONString(paramMap);
            final int[] errorCount = {0};
            getPanel().publishMqttDps(commandsString, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    if (errorCount[0]++ == 0) {
                        errorCallback.invoke(JsonBridgeUtils.toErrorResult(s1));
                    } else {
                        ErrorLogger.log(commands + " putDpData onError");
                    }
                }

                @Override
                public void onSuccess() {
                    if (errorCount[0]++ == 0) {
                        successCallback.invoke(JsonBridgeUtils.toSuccessResult("TY_SUCCESS"));
                    } else {
                        ErrorLogger.log(commands + " putDpData onError");
                    }
                }
            });
        } catch (IllegalViewOperationException e) {
            errorCallback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
        } catch (Exception e) {
            ErrorLogger.log(e.getMessage());
            errorCallback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
        }
    }

    /**
     * Returns the panel's device info with the ui and uiId keys added by hookUIKey. The cast
     * expects a native map; any other type lands in the generic catch and is reported as an error.
     */
    @ReactMethod
    public void getDevInfo(ReadableMap data, Callback callback) {
        try {
            if (getPanel() == null) {
                return;
            }
            WritableNativeMap returnMap = (WritableNativeMap) (getPanel().getDevInfo());
            hookUIKey(returnMap);
            callback.invoke(returnMap);
        } catch (IllegalViewOperationException e) {
            callback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
        } catch (Exception e) {
            ErrorLogger.log(e.getMessage());
            callback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
        }
    }

    /**
     * Fetches the device properties through the panel and passes them to JS as a map; the call is
     * skipped without a panel.
     */
    @ReactMethod
    public void getDevProperty(final Callback successCallback, final Callback errorCallback) {
        if (getPanel() == null) {
            return;
        }
        getPanel().getDevProperty(new IPropertyCallback<Map>() {
            @Override
            public void onSuccess(Map map) {
                successCallback.invoke(JsonBridgeUtils.fromMap(map));
            }

            @Override
            public void onError(String code, String error) {
                errorCallback.invoke(JsonBridgeUtils.toErrorResult(error));
            }
        });
    }

    /**
     * Maps the online flags of gwId to a network label. Cloud and local online gives all, local
     * only gives local, cloud only gives mqtt, and neither, or an unknown device, gives none.
     */
    @ReactMethod
    public void getPanelNetType(ReadableMap map, Callback callback) {
        try {
            String gwId = map.getString("gwId");
            DeviceBean deviceBean = TuyaBusinessFacade.getDeviceBean(gwId);
            if (deviceBean != null) {
                if (deviceBean.getIsOnline() && deviceBean.getIsLocalOnline()) {
                    callback.invoke("all");
                } else if (deviceBean.getIsLocalOnline()) {
                    callback.invoke("local");
                } else if (deviceBean.getIsOnline()) {
                    callback.invoke("mqtt");
                } else {
                    callback.invoke("none");
                }
            } else {
                callback.invoke("none");
            }
        } catch (IllegalViewOperationException e) {
            callback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
        } catch (Exception e) {
            ErrorLogger.log(e.getMessage());
            callback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
        }
    }

    /**
     * Sends command over the BLE data channel of the current device and passes the reply string
     * unchanged to callback.
     */
    @ReactMethod
    public void postBleChannelCommand(String command, final Callback callback, final Callback error) {
        String msg = "postBleChannelCommand() called with: command = [" + command;
        TuyaBusinessFacade.getBleManager().postDataChannel(getDeviceID(), command, new DataChannelListener() {
            @Override
            public void onSuccess(String s) {
                String msg = "onSuccess() called with: json = [" + s + "]";
                callback.invoke(s);
            }

            @Override
            public void onFail(int i, String s) {
                String msg = "onFail() called with: code = [" + i + "], msg = [" + s + "]";
                error.invoke(JsonBridgeUtils.toErrorResult(s));
            }
        });
    }

    /**
     * DP ids from JS are read as ints before the panel check, then queried together. One shared
     * counter forwards only the first result of either kind.
     */
    @ReactMethod()
    public void getDpsWithDevId(String devId, ReadableArray dps, final Callback successCallback, final Callback errorCallback) {
        List<Integer> resultDps = new ArrayList<>();
        for (int i = 0; i < dps.size(); i++) {
            int k = dps.getInt(i);
            resultDps.add(k);
        }
        final int[] errorCount = {0};
        if (getPanel() == null) {
            return;
        }
        getPanel().getDps(resultDps, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                if (errorCount[0]++ == 0) {
                    errorCallback.invoke(JsonBridgeUtils.toErrorResult(s1));
                }
            }

            @Override
            public void onSuccess() {
                if (errorCount[0]++ == 0) {
                    successCallback.invoke(JsonBridgeUtils.toSuccessResult("TY_SUCCESS"));
                }
            }
        });
    }

    /**
     * Lists the rooms of the current home through the injected panel-manager service, with roomId
     * sent as a string. A missing service and an empty or null list are each reported as errors.
     */
    @ReactMethod
    public void getRoomsInCurrentHome(final Callback successCallback, final Callback errorCallback) {
        WritableArray result = Arguments.createArray();
        if (null == TuyaBusinessFacade.getPanelManagerInject()) {
            errorCallback.invoke(JsonBridgeUtils.toErrorResult("do not impl ITYRCTPanelManagerInject"));
            return;
        }
        long gid = HomeUtil.getHomeId(getCurrentActivity());
        List<SubSpaceBean> list = TuyaBusinessFacade.getPanelManagerInject().getSubSpacesByGid(gid);
        if (list != null && !list.isEmpty()) {
            for (SubSpaceBean item : list) {
                WritableMap map = Arguments.createMap();
                map.putString("roomId", item.getSpaceId() + "");
                map.putString("name", item.getSpaceName());
                result.pushMap(map);
            }
            successCallback.invoke(result);
        } else {
            errorCallback.invoke(JsonBridgeUtils.toErrorResult("can not get room data"));
        }
    }

    /**
     * Moves a device into a room whose id arrives as a decimal string. On success the room change
     * is broadcast through HomeUtil after the success callback.
     */
    @ReactMethod
    public void addDeviceToRoom(String roomId, String devColeId, final Callback sucCb, final Callback errCb) {
        try {
            // Long.valueOf rejects a non-numeric id with NumberFormatException, which the catch
            // below absorbs.
            long subSpaceId = Long.valueOf(roomId);
            IResultCallback resultCallback = new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    errCb.invoke(JsonBridgeUtils.toErrorResult(error));
                }

                @Override
                public void onSuccess() {
                    sucCb.invoke();
                    HomeUtil.notifyRoomChanged(getReactApplicationContext());
                }
            };
            TuyaBusinessFacade.getPanelManagerInject().addDeviceInSubSpace(subSpaceId, devColeId, resultCallback);
        } catch (Exception ignored) {
        }

    }

    /**
     * React Native reads these constants when it exports the module. They hold isVDevice, lang and
     * isUniversalPanel, which comes from the preference keyed tyrct_universal_panel plus the
     * device id. getPanelInfo offers isVDevice and lang on demand.
     */
    @Override
    @Deprecated
    public Map<String, Object> getConstants() {
        Map<String, Object> panelInfo = new HashMap<>();
        Boolean isVDevice = isVDevice();
        panelInfo.put("isVDevice", isVDevice);
        boolean isUp = PreferencesUtil.getBoolean("tyrct_universal_panel" + getDeviceID(), false);
        panelInfo.put("isUniversalPanel", isUp);
        Map<String, Object> result = new HashMap<>();
        result.put("panelInfo", panelInfo);
        result.put("lang", getLang());
        return result;
    }

    /**
     * volatile, so a listener set or cleared by startConnectMqtt or stopConnectMqtt is visible to
     * other threads.
     */
    private volatile IThingMqttRetainChannelListener mqttListener;
    /**
     * Collects DP publishes and device changes; report is called only from onHostDestroy.
     */
    private DpAnalyzeManager mAnalyzeManager = new DpAnalyzeManager();
    private ShakeVoiceHelper mShakeAndVoiceHolder;
    private AudioRecorder2 mRecorder;
    /**
     * Last home id seen in onHostResume; zero skips the analytics report.
     */
    private long mHomeId;

    /**
     * 面板相关的业务类
     */
    private PanelApiBusiness getPanelBusiness() {
        // Created on first use and reused by apiRequest and apiRNRequest until onHostDestroy.
        if (mPanelBusiness == null) {
            mPanelBusiness = new PanelApiBusiness();
        }
        return mPanelBusiness;
    }

    /**
     * option is passed to the helper as given; the helper is created on first use and released in
     * onHostDestroy.
     */
    private void playShakeAndVoice(int option) {
        if (mShakeAndVoiceHolder == null) {
            mShakeAndVoiceHolder = new ShakeVoiceHelper();
        }
        mShakeAndVoiceHolder.play(option);
    }

    /**
     * Reuses one recorder across start and stop calls; start failures are only printed.
     */
    private void gotoRecorder() {
        try {
            if (mRecorder == null) {
                mRecorder = new AudioRecorder2();
            }
            mRecorder.start(getReactApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Error map whose code key repeats the given string, so 20030 becomes both the message and the
     * code.
     */
    public static WritableMap toErrorResultCompat(String errCode) {
        WritableMap errorInfo = JsonBridgeUtils.toErrorResult(errCode);
        errorInfo.putString("code", errCode);
        return errorInfo;
    }

    /**
     * Requests a precise location with permission handling, then reverse-geocodes it. A request
     * already in progress is refused with code 20030. JS options are merged after dev_id and
     * subject, so same-named keys from JS win. Exceptions, including one from a missing device
     * record when its name is read, give code 20020.
     */
    @ReactMethod
    public void requirePreciseLocation(ReadableMap optMap, final Callback successCallback, final Callback errorCallback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        try {
            if (permissionAwareListener != null && permissionAwareListener.isRequesting()) {
                //避免多此调用
                if (errorCallback != null) {
                    errorCallback.invoke(toErrorResultCompat("20030"));
                }
                return;
            }
            LocationRequireService locationService = (LocationRequireService) MicroContext.getServiceManager().findService(LocationRequireService.class.getName());
            if (locationService != null) {
                boolean isWgs84 = optMap.hasKey("isWgs84") ? optMap.getBoolean("isWgs84") : false;
                final TuyaLatLonPoint targetPoint = new TuyaLatLonPoint();
                targetPoint.isWgs84 = isWgs84;
                HashMap<String, Object> map = new HashMap<>();
                map.put("dev_id", getDeviceID());
                map.put("subject", TuyaBusinessFacade.getDeviceBean(getDeviceID()).getName());
                map.putAll(optMap.toHashMap());
                // The returned listener is kept, so onActivityResult and the permission callback
                // below can forward to it.
                permissionAwareListener = locationService.requestLocationWithPermission(getCurrentActivity(), map, new IPermissionRequireBridge() {
                    @Override
                    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
                        // Only a PermissionAwareActivity can route the result back; other
                        // activities get no request.
                        if (activity instanceof PermissionAwareActivity) {
                            ((PermissionAwareActivity) activity).requestPermissions(permissions, requestCode, new PermissionListener() {
                                @Override
                                public boolean onRequestPermissionsResult(int reqCode, String[] per, int[] grantResults) {
                                    String msg = "reqCode: " + reqCode + ", permissions: " + Arrays.toString(per) + ", grantResults: " + Arrays.toString(grantResults);
                                    if (permissionAwareListener != null) {
                                        return permissionAwareListener.onRequestPermissionsResult(reqCode, per, grantResults);
                                    }
                                    return true;
                                }
                            });
                        }
                    }
                }, new LocationImmediateListener() {
                    // The listener is released and cleared before the location is checked, so a
                    // new requirePreciseLocation call is accepted afterwards. BigDecimal.compareTo
                    // ignores scale, so 0.0 matches the zero constant. Only a fix with both
                    // coordinates exactly zero is rejected with 20000; a fix of (0.0, 12.5) still
                    // proceeds.
                    @Override
                    public void onLocationReceived(double lon, double lat) {
                        //支持获取并选择不为0.0的定位。
                        if (permissionAwareListener != null) {
                            permissionAwareListener.release();
                            permissionAwareListener = null;
                        }
                        if (BigDecimal.valueOf(lon).compareTo(new BigDecimal("0.0000000000000")) == 0 && BigDecimal.valueOf(lat).compareTo(new BigDecimal("0.0000000000000")) == 0) {
                            String msg = "No lat and no lon, either 0.0d.";
                            L.e(TAG, msg);
                            errorCallback.invoke(toErrorResultCompat("20000"));
                        } else {
                            targetPoint.latitude = lat;
                            targetPoint.longitude = lon;
                            L.i(TAG, "requirePreciseLocation success, lat: " + lat + ", lon: " + lon);
                            // Passing true means an empty geocode result goes only to
                            // errorCallback.
                            requestLocationAddress(true, successCallback, errorCallback, targetPoint);
                        }
                    }
                });
            }
        } catch (IllegalViewOperationException e) {
            L.e(TAG, e.getMessage(), e);
            errorCallback.invoke(toErrorResultCompat("20020"));
        } catch (Exception e) {
            ErrorLogger.log(e.getMessage());
            errorCallback.invoke(toErrorResultCompat("20020"));
        }
    }

    /**
     * Reports the current location with its address. With isImmediate the service is asked for a
     * new fix, and each coordinate is rounded with preciseDecimalPoints. Otherwise the service's
     * stored location is used as is. There is only one callback, so addresses and errors both go
     * to it.
     */
    @ReactMethod
    public void updateLocation(ReadableMap map, final Callback callback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        try {
            LocationService locationService = (LocationService) MicroContext.getServiceManager().findService(LocationService.class.getName());
            if (locationService != null) {
                final boolean isWgs84 = map.hasKey("isWgs84") ? map.getBoolean("isWgs84") : false;
                final TuyaLatLonPoint targetPoint = new TuyaLatLonPoint();
                targetPoint.isWgs84 = isWgs84;
                boolean isImmediate = map.hasKey("isImmediate") ? map.getBoolean("isImmediate") : false;
                if (isImmediate) {
                    locationService.requestImmediateLocation(new LocationImmediateListener() {
                        @Override
                        public void onLocationReceived(double lon, double lat) {
                            targetPoint.latitude = LocationComplianceBean.preciseDecimalPoints(lat);
                            targetPoint.longitude = LocationComplianceBean.preciseDecimalPoints(lon);

                            L.i(TAG, "updateLocation success immediately, lat: " + targetPoint.latitude + ", lon: " + targetPoint.longitude);
                            requestLocationAddress(false, callback, null, targetPoint);
                        }
                    });
                } else {
                    // If getLocation returns null, the read below throws. The catch reports
                    // that through callback.
                    LocationBean locationBean = locationService.getLocation();
                    targetPoint.latitude = locationBean.getLat();
                    targetPoint.longitude = locationBean.getLon();

                    L.i(TAG, "updateLocation success, lat: " + targetPoint.latitude + ", lon: " + targetPoint.longitude);
                    requestLocationAddress(false, callback, null, targetPoint);
                }
            }
        } catch (IllegalViewOperationException e) {
            e.printStackTrace();
            callback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
        } catch (Exception e) {
            ErrorLogger.log(e.getMessage());
            callback.invoke(JsonBridgeUtils.toErrorResult(e.getMessage()));
        }
    }

    /**
     * Reverse-geocodes one point and reports the first address. An empty result goes to
     * errorCallback with code null. When isPriLocation is false, the empty result also goes to
     * successCallback as an error map, which is how updateLocation, passing no errorCallback,
     * learns of it. A geocoder failure gives 20010 to errorCallback only.
     */
    private void requestLocationAddress(boolean isPriLocation, final Callback successCallback, final Callback errorCallback, TuyaLatLonPoint targetPoint) {
        GeocodeHelper helper = new GeocodeHelper();
        ArrayList<TuyaLatLonPoint> pointList = new ArrayList<>();
        pointList.add(targetPoint);
        helper.reverseGeocode(getCurrentActivity(), pointList, new OnTuyaGeocodeSearchListener() {
            @Override
            public void onGeocodeSucceeded(List<ThingLatLonAddress> addresses) {
                WritableMap writableMap = Arguments.createMap();
                if (addresses != null && !addresses.isEmpty()) {
                    ThingLatLonAddress address = addresses.get(0);
                    writableMap.putDouble("latitude", address.getLatitude());
                    writableMap.putDouble("longitude", address.getLongitude());
                    writableMap.putString("address", address.getAddress());
                    if (successCallback != null) {
                        successCallback.invoke(writableMap);
                    }
                } else {
                    if (!isPriLocation) {
                        if (successCallback != null) {
                            successCallback.invoke(JsonBridgeUtils.toErrorResult("null"));
                        }
                    }
                    if (errorCallback != null) {
                        errorCallback.invoke(toErrorResultCompat("null"));
                    }
                }
            }

            @Override
            public void onGeocodeFailed() {
                if (errorCallback != null) {
                    errorCallback.invoke(toErrorResultCompat("20010"));
                }
            }
        });
    }

    /**
     * Caches the BLE uuid read from the activity; without an activity it is reset to an empty
     * string on every call.
     */
    private String getBLEUUID() {
        if (mBLEUuid == null && getCurrentActivity() != null) {
            mBLEUuid = DeviceIdExtractor.getBleUuid(getCurrentActivity());
        } else if (getCurrentActivity() == null) {
            mBLEUuid = "";
        }
        return mBLEUuid;
    }

    /**
     * Lazy creation with a double check. The panel is built only when an activity exists and the
     * catalyst instance is active, from the current device id, group id and virtual flag.
     * Otherwise null is returned and callers skip their work. Device changes reported by the
     * panel's monitor are fed to the analytics manager.
     */
    public DevicePanel getPanel() {
        if (mPanel == null) {
            synchronized (this) {
                if (mPanel == null && getCurrentActivity() != null && getReactApplicationContext().hasActiveCatalystInstance()) {
                    // 根据设备id和group id 的方式传递
                    mPanel = DevicePanelFactory.create(new PanelConfigBuilder.Builder().setDeviceId(getDeviceID()).setGroupId(getGroupID()).setVDevice(isVDevice()).build(), getCurrentActivity());
                    mPanel.setReactContext(getReactApplicationContext());
                    mPanel.getDeviceMonitor().setDeviceChangeCallback(new IDeviceChangeCallback() {
                        @Override
                        public void onDeviceChanged(String data) {
                            mAnalyzeManager.onDeviceChanged(data);
                        }
                    });
                }
            }
        }
        return mPanel;
    }

    /**
     * Tests bit capabilityId of the current device's Bluetooth capability. The result is false
     * when the device or its biz props are missing.
     */
    @ReactMethod
    public void bluetoothCapabilityIsSupport(int capabilityId, Callback callback) {
        DeviceBean deviceBean = TuyaBusinessFacade.getDeviceBean(getDeviceID());
        boolean isSupportBLECapability = false;
        if (null != deviceBean) {
            DeviceBizPropBean bizPropBean = deviceBean.getDeviceBizPropBean();
            if (bizPropBean != null) {
                isSupportBLECapability = ThingBleUtil.parseBleDeviceCapability(bizPropBean.getBluetoothCapability(), capabilityId);
            }
        }
        callback.invoke(isSupportBLECapability);
    }

    /**
     * 获取当前dev id
     */
    public String getDeviceID() {
        // The id is re-read from the context extras while the cached id is empty, so a later call
        // can pick up an id that was absent earlier.
        if (TextUtils.isEmpty(mDeviceId) && getReactApplicationContext().getExtra() != null) {
            mDeviceId = DeviceIdExtractor.getDeviceId(getReactApplicationContext().getExtra());
        }
        return mDeviceId;
    }

    /**
     * 获取当前group id
     */
    private long getGroupID() {
        // The first value read is kept, and -1 means no group. Without an activity -1 is stored,
        // and that value is then kept as well.
        if (mGroupId == null && getCurrentActivity() != null) {
            mGroupId = DeviceIdExtractor.getGroupId(getCurrentActivity());
        } else if (getCurrentActivity() == null) {
            mGroupId = -1L;
        }
        return mGroupId;
    }

    /**
     * 是否为虚拟设备
     */
    public Boolean isVDevice() {
        // Follows the same caching rule as getGroupID, with false as the value when there is no
        // activity.
        if (mIsVDevice == null && getCurrentActivity() != null) {
            mIsVDevice = DeviceIdExtractor.isVirtualDevice(getCurrentActivity());
        } else if (getCurrentActivity() == null) {
            mIsVDevice = false;
        }
        return mIsVDevice;
    }

    /**
     * uiId joins ui and the activity's uiVERSION extra with an underscore: ui abc and version 1.2
     * give abc_1.2. A missing extra gives abc_null under Java string concatenation. The result
     * stays null until an activity exists.
     */
    public UIInfo getUIInfo() {
        if (mUIInfo == null && getCurrentActivity() != null) {
            String ui = DeviceIdExtractor.getUi(getReactApplicationContext());
            String uiId = ui + "_" + getCurrentActivity().getIntent().getStringExtra("uiVERSION");
            mUIInfo = new UIInfo(ui, uiId);
        }
        return mUIInfo;
    }


    /**
     * Adds nothing while UI info is not yet available.
     */
    private void hookUIKey(WritableNativeMap results) {
        if (null != results) {
            UIInfo info = getUIInfo();
            if (info != null) {
                results.putString("ui", info.getUi());
                results.putString("uiId", info.getUIID());
            }
        }
    }

    /**
     * Builds a DeviceBean from a group so getLang can read its i18n data as it would a device's.
     * The id is the group id as a string, the online flag is forced to true and the panel config
     * comes from the group's product.
     */
    private DeviceBean getDeviceBeanInstance(GroupBean groupBean) {
        ProductBean productBean = TuyaBusinessFacade.getProductBean(groupBean.getProductId());
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setDevId("" + groupBean.getId());
        deviceBean.setDps(groupBean.getDps());
        deviceBean.setIsShare(groupBean.isShare());
        deviceBean.setLocalKey(groupBean.getLocalKey());
        deviceBean.setProductId(groupBean.getProductId());
        deviceBean.setTime(groupBean.getTime());
        deviceBean.setPv(groupBean.getPv());
        deviceBean.setProductBean(productBean);
        deviceBean.setIsOnline(true);
        deviceBean.setName(groupBean.getName());
        deviceBean.setIconUrl(groupBean.getIconUrl());
        deviceBean.setPanelConfig(productBean.getPanelConfig());
        deviceBean.setDpCodes(groupBean.getDpCodes());
        return deviceBean;
    }

    /**
     * 当前面板的多语言资源
     */
    private Map<String, Object> getLang() {
        // Picks the bean whose product supplies the strings. Virtual devices use the
        // virtual-device manager's bean. Groups of type 0, 2 or 4, or standard groups of type 3,
        // use a bean built from the group. Every other case uses the device's own bean.
        String productId;
        DeviceBean deviceBean;
        String productVer;
        long updateTime;
        Map<String, Object> langData = new HashMap<>();
        DebugPreferences sharedPreferences = new DebugPreferences(MicroContext.getApplication(), "debugToolBox");
        boolean hiddenLang = sharedPreferences.getBoolean("tyrct_is_rn_hidden_lang", false);
        String deviceId = getDeviceID();
        if (isVDevice()) {
            DeviceBean tmpDeviceBean = VirtualDeviceManager.getInstance().getDevice(deviceId);
            deviceBean = tmpDeviceBean;
        } else {
            long currentGroupId = getGroupID();
            if (currentGroupId != -1L) {
                DeviceBean tmpDeviceBean;
                GroupBean groupBean = TuyaBusinessFacade.getGroupBean(currentGroupId);
                if (groupBean != null && (groupBean.getGroupType() == 0 || groupBean.getGroupType() == 2 || (groupBean.getGroupType() == 3 && groupBean.isStandard()) || groupBean.getGroupType() == 4)) {
                    tmpDeviceBean = getDeviceBeanInstance(groupBean);
                } else {
                    tmpDeviceBean = TuyaBusinessFacade.getDeviceBean(deviceId);
                }
                deviceBean = tmpDeviceBean;
            } else {
                deviceBean = TuyaBusinessFacade.getDeviceBean(deviceId);
            }
        }

        // Without a bean, the i18n time and product id come from the React context. A zero time
        // means there are no strings, so an empty map is returned.
        if (deviceBean == null) {
            updateTime = DeviceIdExtractor.getI18nTime(getReactApplicationContext());
            if (updateTime == 0) {
                return langData;
            }
            productId = DeviceIdExtractor.getProductId(getReactApplicationContext());
            productVer = "";
        } else {
            updateTime = deviceBean.getI18nTime();
            productId = deviceBean.getProductId();
            productVer = deviceBean.getProductVer();
        }
        if (updateTime > 0) {
            // The versioned lookup is tried first; when it yields nothing, the unversioned lookup
            // is used.
            String content = LangResourceUtil.getLangWithVersion(productId, productVer, updateTime);
            if (TextUtils.isEmpty(content)) {
                content = LangResourceUtil.getLang(productId, updateTime);
            }
            content = StringDecodeUtil.decode(content);
            try {
                // Content that fails to parse yields the empty map created above.
                langData = JSON.parseObject(content, Map.class);
            } catch (Exception ignore) {
                return langData;
            }
            // Debug switch read from the debugToolBox preferences: every string is replaced by its
            // own key, so the panel shows keys instead of text. For example,
            // {"en":{"title":"Power"}} becomes {"en":{"title":"title"}}. An entry that is not a
            // string map stops the rewrite, and the entries already rewritten stay changed.
            if (hiddenLang) {
                try {
                    for (Map.Entry<String, Object> entry : langData.entrySet()) {
                        Set<Map.Entry<String, String>> entries1 = ((Map<String, String>) entry.getValue()).entrySet();
                        for (Map.Entry<String, String> entry1 : entries1) {
                            entry1.setValue(entry1.getKey());
                        }
                    }
                } catch (Exception ignore) {
                }

            }
        }
        return langData;
    }

    /**
     * On API level 31 and above (SDK_INT above 30), BLUETOOTH_CONNECT is needed. When it is held,
     * or on older versions, the system request to enable Bluetooth is launched. Nothing happens
     * without a live activity.
     */
    @ReactMethod
    public void gotoBlePermissions() {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        CheckPermissionUtils utils = new CheckPermissionUtils(getCurrentActivity());
        int manifestSDKVersion = Build.VERSION.SDK_INT;
        boolean hasRequestBluetoothServiceAd12 = true;
        if (manifestSDKVersion > 30) { // Build.VERSION_CODES.R
            hasRequestBluetoothServiceAd12 = utils.hasPermission(Manifest.permission.BLUETOOTH_CONNECT);
        }
        if (!hasRequestBluetoothServiceAd12) {
        } else {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            getCurrentActivity().startActivity(intent);
        }
    }

    /**
     * These methods have empty bodies. activatorDidReceiveDevice and speakerMqttEventData share
     * their names with events this module emits through sendEvent.
     */
    public void activatorDidReceiveDevice(ReadableMap map) {
    }

    public void bluetoothChange(ReadableMap map) {
    }

    public void deviceChanged(ReadableMap map) {
    }

    public void deviceLocalStateChange(ReadableMap map) {
    }

    public void deviceStateChange(ReadableMap map) {
    }

    public void dpDataChange(ReadableMap map) {
    }

    public void dpsWithTimeChange(ReadableMap map) {
    }

    public void linkageTimeUpdate(ReadableMap map) {
    }

    public void speakerMqttEventData(ReadableMap map) {
    }

    public void subDevAddOrRemove(ReadableMap map) {
    }

    public void subDevDpDataChange(ReadableMap map) {
    }

    public void subDevInfoUpdate(ReadableMap map) {
    }

    public void wifiSubDevDpDataChange(ReadableMap map) {
    }
}
