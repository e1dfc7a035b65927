/*
 * Exposes geofence operations to JavaScript as a React Native module: a support query, a limit
 * query, a map page for choosing a fence, single register and unregister calls, and a batch
 * update. Every operation except the support query first checks GeofenceParams.isSupported and
 * reports failures through its error callback with GeofenceErrors values. The map flow stores its
 * start data and success callback, then routes to the map page, or to a permission page when
 * location permission is missing, and it ends in onActivityResult. Batch updates run on an
 * executor through UpdateGeofenceTask, which works with this module through mCountDownLatch and
 * mHasFailed.
 */
package com.tuya.smart.rnplugin.tyrctofficialgeofencemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.tuya.smart.rnplugin.tyrctofficialgeofencemanager.bean.InvalidParamException;
import com.tuya.smart.rnplugin.tyrctofficialgeofencemanager.util.GeoFenceOperateInstance;

import java.util.concurrent.CountDownLatch;

import unnamed.CallbackRegistry;
import unnamed.GeofenceErrors;
import unnamed.GeofenceParams;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.nearunlock.util.PermissionUtil;

public class TYRCTOfficialGeofenceManager extends ReactContextBaseJavaModule implements ITYRCTOfficialGeofenceManagerSpec, ActivityEventListener {
    /**
     * Request code for the map page. openGeofenceMap and onActivityResult use the literal 256,
     * which equals this value.
     */
    public static final int GEOSELECT_REQUEST_CORE = 256;
    /**
     * Request code for the permission page; a result with this code and a granted flag reopens the
     * map.
     */
    private static final int PERMISSION_PAGE_REQUEST_CODE = 257;
    /**
     * Latch for the fence that UpdateGeofenceTask is currently processing. The task replaces it
     * with a new one-count latch for each fence, and the listeners count it down.
     */
    CountDownLatch mCountDownLatch;
    /**
     * Set by a listener when a batch step fails; the task reads it after each await to stop the
     * batch.
     */
    boolean mHasFailed = false;
    /**
     * Start data for the map page, kept so the map can still be opened after the permission page
     * reports a grant.
     */
    private Bundle mGeoFenceMapBundle;

    public TYRCTOfficialGeofenceManager(ReactApplicationContext context) {
        super(context);
        // Registering as an activity listener lets onActivityResult receive the results of the map
        // and permission pages.
        context.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name.
        return "TYRCTOfficialGeofenceManager";
    }

    @ReactMethod
    public void isSupportGeofence(Callback callback) {
        boolean isSupported = GeofenceParams.isSupported();
        callback.invoke(isSupported);
    }

    @ReactMethod
    public void isGeofenceReachLimit(Callback successCallback, Callback errorCallback) {
        // 首先判断是否支持地理围栏，如果不支持直接返回
        boolean isSupport = GeofenceParams.isSupported();
        if (!isSupport) {
            errorCallback.invoke(unnamed.GeofenceErrors.notSupported());
            return;
        }
        // 判断是否达到上限
        boolean isReachLimit = GeofenceParams.isReachLimit();
        // Only an unsupported device reaches the error callback; a reached limit is returned as a
        // successful answer of true.
        successCallback.invoke(Boolean.valueOf(isReachLimit));
    }

    @ReactMethod
    public void openGeofenceMap(ReadableMap mapData, Callback successCallback, Callback errorCallback) {
        // 首先判断是否支持地理围栏，如果不支持直接返回
        boolean isSupport = GeofenceParams.isSupported();
        if (!isSupport) {
            errorCallback.invoke(unnamed.GeofenceErrors.notSupported());
            return;
        }
        // 判断是否达到上限
        boolean isReachLimit = GeofenceParams.isReachLimit();
        if (isReachLimit) {
            errorCallback.invoke(unnamed.GeofenceErrors.limitReached());
            return;
        }
        // The success callback is stored under this key and taken back in onActivityResult when
        // the map page returns.
        CallbackRegistry.getInstance().putCallback("openGeofenceMap", successCallback);
        Bundle bud = new Bundle();
        try {
            String address = GeofenceParams.getAddress(mapData);
            int radius = GeofenceParams.getRadius(mapData);
            // 如果address或者radius不合法，发送初始数据
            if (TextUtils.isEmpty(address) || radius < 100 || radius > 1000) {
                bud.putDouble("lat", 0.0);
                bud.putDouble("lng", 0.0);
                bud.putInt("radius", 0);
                bud.putString("address", "");
            } else {
                double lng = GeofenceParams.getLng(mapData);
                double lat = GeofenceParams.getLat(mapData);
                bud.putDouble("lat", lat);
                bud.putDouble("lng", lng);
                bud.putInt("radius", radius);
                bud.putString("address", address);
            }
        } catch (Exception e) {
            bud.putDouble("lat", 0.0);
            bud.putDouble("lng", 0.0);
            bud.putInt("radius", 0);
            bud.putString("address", "");
        }
        mGeoFenceMapBundle = bud;
        Activity activity = getCurrentActivity();
        // 检查是否有权限
        boolean hasPermission = PermissionUtil.hasLocationPermission(activity);
        if (hasPermission) {
            // The map opens with request code 256, which matches the result branch in
            // onActivityResult.
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "map_geofence", mGeoFenceMapBundle, 256));
        } else {
            // 没有权限跳转到请求页面
            Bundle emptyBundle = new Bundle();
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "request_permission_activity",
                    emptyBundle, PERMISSION_PAGE_REQUEST_CODE));
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A result without data is ignored, so the stored success callback is not invoked.
        if (data == null) {
            return;
        }
        if (requestCode != 256) {
            // Permission page result: on a grant, the map opens with the bundle kept by
            // openGeofenceMap; otherwise nothing is sent to JavaScript.
            if (requestCode == 257) {
                boolean isHasPermission = data.getBooleanExtra("location_permission_granted", false);
                if (isHasPermission) {
                    UrlRouter.execute(UrlRouter.makeBuilder(getCurrentActivity(), "map_geofence", mGeoFenceMapBundle, 256));
                }
            }
            return;
        }
        // Missing extras default to 0 for the coordinates and the radius.
        double geoLat = data.getDoubleExtra("lat", 0.0);
        double geoLng = data.getDoubleExtra("lng", 0.0);
        int radius = data.getIntExtra("radius", 0);
        String address = data.getStringExtra("address");
        if (TextUtils.isEmpty(address)) {
            address = "";
        }

        // The callback is taken from the registry. A null result means no map request is waiting,
        // and then nothing is sent.
        Callback mCallback = CallbackRegistry.getInstance().takeCallback("openGeofenceMap");
        if (mCallback != null) {
            // Response shape: geotitle, a center map with longitude and latitude, and radius.
            WritableMap resp = new WritableNativeMap();
            resp.putString("geotitle", address);
            WritableMap respCenter = new WritableNativeMap();
            respCenter.putDouble("longitude", geoLng);
            respCenter.putDouble("latitude", geoLat);
            resp.putMap("center", respCenter);
            resp.putInt("radius", radius);
            mCallback.invoke(resp);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @ReactMethod
    public void registerGeofence(ReadableMap singleGeoFenceMap, Callback successCallback, Callback errorCallback) {
        boolean isSupport = GeofenceParams.isSupported();
        if (!isSupport) {
            errorCallback.invoke(unnamed.GeofenceErrors.notSupported());
            return;
        }
        // 判断是否达到上限
        boolean isReachLimit = GeofenceParams.isReachLimit();
        // Registration is refused when the limit has already been reached, before any input is
        // read.
        if (isReachLimit) {
            errorCallback.invoke(unnamed.GeofenceErrors.limitReached());
            return;
        }
        ReadableMap map = singleGeoFenceMap.getMap("geofenceInfo");
        // A missing or empty geofenceInfo map is reported as invalid input without reaching
        // GeoFenceOperateInstance.
        if (map != null && !map.toHashMap().isEmpty()) {
            // The listener maps InvalidParamException to invalidParam and every other failure to
            // operationFailed; success reports true.
            registerGeoFenceInner(map, new GeoFenceOperateInstance.GeoFenceListener() {
                @Override
                public void onSuccess() {
                    successCallback.invoke(Boolean.TRUE);
                }

                @Override
                public void onFail(Exception e) {
                    if (e instanceof InvalidParamException) {
                        errorCallback.invoke(GeofenceErrors.invalidParam());
                    } else {
                        errorCallback.invoke(GeofenceErrors.operationFailed());
                    }
                }
            });
        } else {
            errorCallback.invoke(GeofenceErrors.invalidParam());
        }
    }

    @ReactMethod
    public void unregisterGeofence(ReadableMap singleGeoFenceMap, Callback successCallback, Callback errorCallback) {
        boolean isSupport = GeofenceParams.isSupported();
        if (!isSupport) {
            errorCallback.invoke(GeofenceErrors.notSupported());
            return;
        }
        // Removal skips the limit check, but the same geofenceInfo rule as registration applies.
        ReadableMap map = singleGeoFenceMap.getMap("geofenceInfo");
        if (map != null && !map.toHashMap().isEmpty()) {
            unregisterGeoFenceInner(map, new GeoFenceOperateInstance.GeoFenceListener() {
                @Override
                public void onSuccess() {
                    successCallback.invoke(Boolean.TRUE);
                }

                @Override
                public void onFail(Exception e) {
                    if (e instanceof InvalidParamException) {
                        errorCallback.invoke(GeofenceErrors.invalidParam());
                    } else {
                        errorCallback.invoke(GeofenceErrors.operationFailed());
                    }
                }
            });
        } else {
            errorCallback.invoke(GeofenceErrors.invalidParam());
        }
    }

    @ReactMethod
    public void updateGeofence(ReadableMap geoFenceMap, Callback successCallback, Callback errorCallback) {
        boolean isSupport = GeofenceParams.isSupported();
        if (!isSupport) {
            errorCallback.invoke(GeofenceErrors.notSupported());
            return;
        }

        final ReadableArray mUnRegisterList = geoFenceMap.getArray("unregisterGeofenceInfo");
        final ReadableArray mRegisterList = geoFenceMap.getArray("registerGeofenceInfo");

        // At least one of the two lists must be non-empty; a null list counts as empty.
        if ((mUnRegisterList == null || mUnRegisterList.size() == 0)
                && (mRegisterList == null || mRegisterList.size() == 0)) {
            errorCallback.invoke(GeofenceErrors.invalidParam());
            return;
        }
        int unregisterCount = mUnRegisterList == null ? 0 : mUnRegisterList.size();
        int newRegisterCount = mRegisterList == null ? 0 : mRegisterList.size();
        // Projected fence count after the update. For example, 18 current fences, 4 to add and 1
        // to remove give 21, which is over 20 and refused; exactly 20 is allowed.
        int totalCount = GeoFenceOperateInstance.getInstance().getGeoFenceCount2()
                + newRegisterCount - unregisterCount;
        if (totalCount > 20) {
            errorCallback.invoke(GeofenceErrors.limitReached());
        } else {
            // The batch runs on the executor because UpdateGeofenceTask blocks on a latch for
            // every fence.
            ThingExecutor.getInstance().getTuyaExecutorService()
                    .submit(new UpdateGeofenceTask(this, mUnRegisterList, errorCallback, mRegisterList, successCallback));
        }
    }

    final void registerGeoFenceInner(ReadableMap geoFenceMap, GeoFenceOperateInstance.GeoFenceListener geoFenceListener) {
        String geoTitle = GeofenceParams.getAddress(geoFenceMap);
        double geoLng = GeofenceParams.getLng(geoFenceMap);
        double geoLat = GeofenceParams.getLat(geoFenceMap);
        int geoRadius = GeofenceParams.getRadius(geoFenceMap);
        String geoCode = GeofenceParams.getId(geoFenceMap);
        int geoType = GeofenceParams.getType(geoFenceMap);
        // Input type 0 becomes 1, and any other value becomes 2, before the call to addGeoFence2.
        int newType = geoType == 0 ? 1 : 2;
        // Values are read before validation. An invalid map calls onFail synchronously, so the
        // listener runs before this method returns.
        if (!GeofenceParams.isValidRegister(geoFenceMap)) {
            geoFenceListener.onFail(new InvalidParamException("Geo register param invalid"));
            return;
        }
        GeoFenceOperateInstance.getInstance().addGeoFence2(newType, geoCode, geoTitle, geoRadius, geoLng, geoLat, geoFenceListener);
    }

    final void unregisterGeoFenceInner(ReadableMap geoFenceMap, GeoFenceOperateInstance.GeoFenceListener geoFenceListener) {
        String geoCode = GeofenceParams.getId(geoFenceMap);
        // An invalid map fails synchronously with InvalidParamException, before removeGeoFence2 is
        // called.
        if (!GeofenceParams.isValidUnregister(geoFenceMap)) {
            geoFenceListener.onFail(new InvalidParamException("Geo unregister param invalid"));
            return;
        }
        GeoFenceOperateInstance.getInstance().removeGeoFence2(geoCode, geoFenceListener);
    }

    /**
     * Reverses an update after a failed step: the fences that were to be removed are registered again
     * and the fences that were to be added are removed.
     *
     * @param pUnRegisterList fences to register again, may be null
     * @param pRegisterList   fences to remove, may be null
     */
    final void fallbackUpdateGeoFenceOperate(ReadableArray pUnRegisterList, ReadableArray pRegisterList) {
        if (pUnRegisterList != null && pUnRegisterList.size() > 0) {
            for (int i = 0; i < pUnRegisterList.size(); i++) {
                ReadableMap geoFenceMap = pUnRegisterList.getMap(i);
                // Results of these reversal calls are ignored, because the caller has already
                // received its error.
                registerGeoFenceInner(geoFenceMap, new GeoFenceOperateInstance.GeoFenceListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
            }
        }
        if (pRegisterList != null && pRegisterList.size() > 0) {
            for (int i = 0; i < pRegisterList.size(); i++) {
                ReadableMap geoFenceMap = pRegisterList.getMap(i);
                unregisterGeoFenceInner(geoFenceMap, new GeoFenceOperateInstance.GeoFenceListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
            }
        }
    }
}
