/*
 * Exposes the near-unlock geofence service to React Native as a native module. The service is
 * looked up once from MicroContext; each @ReactMethod returns without calling either callback when
 * it is null. Otherwise it builds beans through GeofenceParamParser, calls the service, and
 * answers success with true (or the service's flag) and failure with a {code, msg} map. Geofence
 * events pushed by the service arrive in onCall and are emitted to JS as device events. Batch
 * updates are size-checked here and then run by GeofenceUpdateTask, which shares mCountDownLatch
 * and mHasFailed with its callbacks.
 */
package com.tuya.smart.rnplugin.tyrctpublicblelockmanager;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.nearunlockapi.NearUnlockService;
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;
import com.calverex.smart.nearunlockapi.bean.MapLocationBean;
import com.calverex.smart.nearunlockapi.callback.GeoFenceEventCallBack;
import com.calverex.smart.nearunlockapi.callback.GeoFenceInfoCallBack;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import unnamed.CallbackResults;
import unnamed.GeofenceParamParser;
import com.calverex.smart.api.MicroContext;

public class TYRCTPublicBLELockManager extends ReactContextBaseJavaModule implements ITYRCTPublicBLELockManagerSpec, GeoFenceEventCallBack {
    private static final String TAG = "TYRCTPublicBLELockManag";
    /**
     * Upper bound on geofences after a batch: with a count of 18, 4 to register and 1 to
     * unregister, 18 + 4 − 1 = 21 exceeds 20 and the batch is rejected.
     */
    private static final int GEOFENCE_MAX_COUNT_LIMIT = 20;
    private final ReactApplicationContext mReactContext;
    /**
     * Replaced by GeofenceUpdateTask before each service call and counted down by that call's
     * callback.
     */
    CountDownLatch mCountDownLatch;
    /**
     * Written by Add/DeleteGeofenceCallback on failure, read and reset by GeofenceUpdateTask
     * between steps.
     */
    boolean mHasFailed = false;

    final NearUnlockService bleLockService;

    public TYRCTPublicBLELockManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // Activity results are forwarded to the service after the base handling, for screens the
        // service starts from the current activity.
        BaseActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                super.onActivityResult(activity, requestCode, resultCode, data);
                if (bleLockService != null)
                    bleLockService.onActivityResult(activity, requestCode, resultCode, data);
            }
        };
        mReactContext = reactContext;
        mReactContext.addActivityEventListener(mActivityEventListener);
        // May be null; every bridge method and the rollback check for this before touching the
        // service.
        bleLockService = (NearUnlockService) MicroContext.getService(NearUnlockService.class.getName());

        // Registering this module routes the service's geofence events into onCall.
        if (bleLockService != null)
            bleLockService.registerGeoFenceEventCallback(this);
        else
            L.e(TAG, "TYRCTPublicBLELockManager init error!!!!!!!!");
    }

    /**
     * Undoes a partly applied update: adds back the geofences that were to be removed and
     * removes the ones that were to be registered. Results are ignored.
     */
    final void fallbackUpdateGeoFenceOperate(ReadableArray unregisterInfo, ReadableArray registerInfo, ReadableMap requestMap){
        if(bleLockService == null)   return;
        if (unregisterInfo != null && unregisterInfo.size() > 0) {
            for (int i = 0; i < unregisterInfo.size(); i++) {
                // Entries meant for removal are re-added by parsing them exactly as registration
                // would, with the same request map.
                ReadableMap geofence = unregisterInfo.getMap(i);
                bleLockService.addGeofence(getCurrentActivity(), GeofenceParamParser.parseGeofenceBean(geofence, requestMap), new NearUnlockStatusCallBack() {
                    @Override
                    public void onStatusChanged(boolean b) {
                    }

                    @Override
                    public void onFail(int i, String s) {

                    }
                });

            }
        }

        if (registerInfo != null && registerInfo.size() > 0)
            for (int i = 0; i < registerInfo.size(); i++) {
                ReadableMap geofence = registerInfo.getMap(i);
                // The calls are not awaited, so rollback steps are issued back to back rather than
                // one after another as in GeofenceUpdateTask.
                bleLockService.removeDeviceNearUnlock(getCurrentActivity(), GeofenceParamParser.getEntityId(geofence), new NearUnlockStatusCallBack() {
                    @Override
                    public void onStatusChanged(boolean b) {

                    }

                    @Override
                    public void onFail(int i, String s) {

                    }
                });
            }
    }

    @Override
    @ReactMethod
    public void addGeofenceForBLELock(ReadableMap params, Callback success, Callback failure) {
        // With no service the method returns without calling success or failure, so the JS side
        // gets no reply.
        if(bleLockService == null)   return;
        // Device-level fields and status sit on the outer bean; entity id, title, radius, type and
        // center coordinates go into the nested info bean.
        GeoFenceBean geoFenceBean = new GeoFenceBean();
        geoFenceBean.setDeviceCategory(GeofenceParamParser.getDeviceCategory(params));
        geoFenceBean.setDevId(GeofenceParamParser.getDevId(params));
        geoFenceBean.setModule(GeofenceParamParser.getModule(params));
        geoFenceBean.setActiveTime(GeofenceParamParser.getActiveTime(params));
        geoFenceBean.setRssi(GeofenceParamParser.getRssi(params));

        GeoFenceBean.GeofenceInfoBean geofenceInfoBean = new GeoFenceBean.GeofenceInfoBean();
        geofenceInfoBean.setEntityId(GeofenceParamParser.getEntityId(params));
        geofenceInfoBean.setGeotitle(GeofenceParamParser.getGeotitle(params));

        GeoFenceBean.GeofenceInfoBean.CenterBean centerBean = new GeoFenceBean.GeofenceInfoBean.CenterBean();
        centerBean.setLongitude(GeofenceParamParser.getLongitude(params));
        centerBean.setLatitude(GeofenceParamParser.getLatitude(params));

        geofenceInfoBean.setRadius(GeofenceParamParser.getRadius(params));
        geofenceInfoBean.setType(GeofenceParamParser.getType(params));
        geofenceInfoBean.setCenter(centerBean);

        geoFenceBean.setStatus(GeofenceParamParser.getStatus(params));
        geoFenceBean.setGeofenceInfo(geofenceInfoBean);
        bleLockService.addGeofence(getCurrentActivity(), geoFenceBean, new NearUnlockStatusCallBack() {
            @Override
            public void onStatusChanged(boolean b) {
                // Success is reported as true whatever flag the service passes.
                success.invoke(true);
            }

            @Override
            public void onFail(int i, String s) {
                WritableMap map = Arguments.createMap();
                map.putInt("code", i);
                map.putString("msg", s);
                failure.invoke(map);
            }
        });
    }

    @ReactMethod
    @Override
    public void changeGeofenceStatus(ReadableMap params, Callback success, Callback failure) {
        if(bleLockService == null)   return;
        String devId = GeofenceParamParser.getDevId(params);
        String entityId = GeofenceParamParser.getEntityId(params);
        // The parsed status is passed as the enabled state for the device and entity pair.
        boolean status = GeofenceParamParser.getStatus(params);
        bleLockService.setNearUnlockEnabled(getCurrentActivity(), devId, entityId, status, new NearUnlockStatusCallBack() {
            @Override
            public void onStatusChanged(boolean b) {
                success.invoke(true);
            }

            @Override
            public void onFail(int i, String s) {
                WritableMap map = Arguments.createMap();
                map.putInt("code", i);
                map.putString("msg", s);
                failure.invoke(map);
            }
        });
    }

    @ReactMethod
    @Override
    public void checkBLELockSupported(Callback success, Callback failure) {
        if(bleLockService == null)   return;
        // Support is checked through unregisterStatusCallback: any status change answers true, a
        // failure answers {code, msg}.
        bleLockService.unregisterStatusCallback(new NearUnlockStatusCallBack() {
            @Override
            public void onStatusChanged(boolean b) {
                success.invoke(true);
            }

            @Override
            public void onFail(int i, String s) {
                WritableMap map = Arguments.createMap();
                map.putInt("code", i);
                map.putString("msg", s);
                failure.invoke(map);
            }
        });
    }

    @ReactMethod
    @Override
    public void checkSystemServices(Callback success, Callback failure) {
        if(bleLockService == null)   return;
        // Queries the near-unlock status on the current activity; any status change answers true
        // regardless of its flag.
        bleLockService.queryNearUnlockStatus(getCurrentActivity(), new NearUnlockStatusCallBack() {
            @Override
            public void onStatusChanged(boolean b) {
                success.invoke(true);
            }

            @Override
            public void onFail(int i, String s) {
                WritableMap map = Arguments.createMap();
                map.putInt("code", i);
                map.putString("msg", s);
                failure.invoke(map);
            }
        });
    }

    @ReactMethod
    @Override
    public void isReachedGeofenceRegistrationsLimit(Callback success, Callback failure) {
        if(bleLockService == null)   return;
        bleLockService.registerStatusCallback(new NearUnlockStatusCallBack() {
            @Override
            public void onStatusChanged(boolean b) {
                // Unlike the other methods, the service's flag itself is returned, so false is a
                // valid success answer.
                success.invoke(b);
            }

            @Override
            public void onFail(int i, String s) {
                WritableMap map = Arguments.createMap();
                map.putInt("code", i);
                map.putString("msg", s);
                failure.invoke(map);
            }
        });

    }

    @Override
    public void onCall(String s, boolean b) {
        WritableMap map = Arguments.createMap();
        map.putBoolean("status", b);
        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(s, map);
    }

    @ReactMethod
    @Override
    public void openMapView(ReadableMap params, Callback success, Callback failure) {
        if(bleLockService == null)   return;
        MapLocationBean mapLocationBean = new MapLocationBean();
        // An empty map or any exception while reading the fields leaves a null bean, so
        // createGeoFence starts with no preset location; otherwise title, radius and center are
        // passed in.
        if (params.toHashMap().size() != 0) {
            try {
                mapLocationBean.setGeotitle(GeofenceParamParser.getGeotitle(params));
                mapLocationBean.setRadius(GeofenceParamParser.getRadius(params));
                MapLocationBean.CenterBean centerBean = new MapLocationBean.CenterBean();
                centerBean.setLatitude(GeofenceParamParser.getLatitude(params));
                centerBean.setLongitude(GeofenceParamParser.getLongitude(params));
                mapLocationBean.setCenter(centerBean);
            } catch (Exception e) {
                e.printStackTrace();
                mapLocationBean = null;
            }
        } else {
            mapLocationBean = null;
        }
        bleLockService.createGeoFence(getCurrentActivity(), mapLocationBean, new GeoFenceInfoCallBack() {
            @Override
            public void onLocationReceived(MapLocationBean mapLocationBean) {
                // Rebuilt as {geotitle, radius, center: {longitude, latitude}} for JS; the
                // returned bean must carry a non-null center.
                Map<String, Object> locationMap = new HashMap<>();
                locationMap.put("geotitle", mapLocationBean.getGeotitle());
                locationMap.put("radius", mapLocationBean.getRadius());
                Map<String, Object> centerMap = new HashMap<>();
                centerMap.put("longitude", mapLocationBean.getCenter().getLongitude());
                centerMap.put("latitude", mapLocationBean.getCenter().getLatitude());
                locationMap.put("center", centerMap);
                success.invoke(Arguments.makeNativeMap(locationMap));
            }

            @Override
            public void onFail(int i, String s) {
                WritableMap map = Arguments.createMap();
                map.putInt("code", i);
                map.putString("msg", s);
                failure.invoke(map);
            }
        });
    }

    @ReactMethod
    @Override
    public void openSystemSetting(Callback successCallback, Callback failureCallback) {
        if(bleLockService == null)   return;
        // Opens the service's geofence settings; neither callback is ever invoked.
        bleLockService.startGeoFenceService(getCurrentActivity());
    }


    @ReactMethod
    @Override
    public void updateGeofenceForBLELock(ReadableMap requestMap, Callback successCallback, Callback failureCallback) {
        if(bleLockService == null)   return;
        ReadableArray unregisterGeofenceInfo = requestMap.getArray("unregisterGeofenceInfo");
        ReadableArray registerGeofenceInfo = requestMap.getArray("registerGeofenceInfo");
        // Fails with emptyParams only when both lists are missing or empty; one non-empty list is
        // enough to proceed.
        if ((unregisterGeofenceInfo == null || unregisterGeofenceInfo.size() == 0) && (registerGeofenceInfo == null || registerGeofenceInfo.size() == 0)) {
            failureCallback.invoke(CallbackResults.emptyParams());
            return;
        }
        int unRegisterSize = unregisterGeofenceInfo != null ? unregisterGeofenceInfo.size() : 0;
        int registerSize = registerGeofenceInfo != null ? registerGeofenceInfo.size() : 0;
        // The value from getUnlockStatus is taken as the current count, plus additions minus
        // removals.
        int sumSize = bleLockService.getUnlockStatus() + registerSize - unRegisterSize;
        if (sumSize > GEOFENCE_MAX_COUNT_LIMIT) {
            failureCallback.invoke(CallbackResults.limitExceeded());
            return;
        }
        // Runs on the executor because the task blocks on a latch for each service call.
        ThingExecutor.getInstance().getTuyaExecutorService().submit(new GeofenceUpdateTask(this, unregisterGeofenceInfo, failureCallback, registerGeofenceInfo, requestMap, successCallback));
    }

    @Override
    @ReactMethod
    public String getName() {
        // JS looks the module up under this name.
        return "TYRCTPublicBLELockManager";
    }

}
