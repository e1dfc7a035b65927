/*
 * Exposes a native near-unlock and geofence service to React Native JavaScript. Each @ReactMethod
 * passes its arguments to the NearUnlockService fetched in the constructor, then turns the
 * service's success or failure callback into a single call of the matching JS Callback, with
 * failures sent as a map holding "code" and "msg". Geofence fields are read from the JS map
 * through GeoFenceUtil and packed into GeoFenceBean or MapLocationBean objects. The batch update
 * runs on a background executor and makes one service call at a time, waiting on a one-count latch
 * until that call's callback fires; the latch and a failure flag are fields shared by the worker
 * and the callbacks. If the service is missing, every bridge method except getName returns without
 * calling back.
 */
package com.calverex.smart.rnplugin.trctpublicblelockmanager;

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
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.nearunlockapi.NearUnlockService;
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;
import com.calverex.smart.nearunlockapi.bean.MapLocationBean;
import com.calverex.smart.nearunlockapi.callback.GeoFenceEventCallBack;
import com.calverex.smart.nearunlockapi.callback.GeoFenceInfoCallBack;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;
import com.calverex.smart.rnplugin.trctpublicblelockmanager.util.ErrorConstructor;
import com.calverex.smart.rnplugin.trctpublicblelockmanager.util.GeoFenceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * React Native module that also receives geofence events, because the constructor registers it
 * with the service as a GeoFenceEventCallBack.
 */
public class TRCTPublicBLELockManager extends ReactContextBaseJavaModule implements ITRCTPublicBLELockManagerSpec, GeoFenceEventCallBack {
    private final ReactApplicationContext mReactContext;
    private static final String TAG = "TRCTPublicBLELockManag";
    /**
     * Upper bound on the fence count after an update; updateGeofenceForBLELock rejects a request
     * when the current count plus additions minus removals exceeds it.
     */
    private static final int GEOFENCE_MAX_COUNT_LIMIT = 20;
    /**
     * Recreated with a count of one before each service call in the update loop. The callback
     * counts it down and the worker thread waits on it, so the service calls of one batch never
     * overlap.
     */
    CountDownLatch mCountDownLatch;
    // 围栏处理异步操作时（本案中为连续异步操作），用于判断队列中对列是否有失败的任务
    boolean mHasFailed = false;
    /**
     * Null when the service lookup fails; each bridge method checks it before doing anything.
     */
    final NearUnlockService bleLockService;

    public TRCTPublicBLELockManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // Forwards every activity result that reaches this React context to the service. The
        // listener is registered before bleLockService is assigned, so it reads the field when
        // each result arrives and checks it for null then.
        final BaseActivityEventListener activityEventListener = new BaseActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                super.onActivityResult(activity, requestCode, resultCode, data);
                if (TRCTPublicBLELockManager.this.bleLockService != null) {
                    TRCTPublicBLELockManager.this.bleLockService.onActivityResult(activity, requestCode, resultCode, data);
                }
            }
        };
        mReactContext = reactContext;
        mReactContext.addActivityEventListener(activityEventListener);
        // Looked up by the interface's class name. A null result is only logged, which leaves
        // every bridge method a silent no-op.
        bleLockService = (NearUnlockService) MicroContext.getService(NearUnlockService.class.getName());

        if (bleLockService != null) {
            // Once registered, the service reports geofence events through this object's
            // GeoFenceEventCallBack methods.
            bleLockService.registerGeoFenceEventCallBack(this);
        } else {
            L.e(TAG, "TRCTPublicBLELockManager init error!!!!!!!!");
        }

    }

    /**
     * callback when there is any event
     */
    public void onCall(String functionId, boolean status){
        // JS listeners subscribe using functionId as the event name, and the payload they receive
        // is an empty map.
        WritableMap map = Arguments.createMap();

        mReactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(functionId, map);
    }

    @ReactMethod
    public void checkSystemServices(final Callback successCallback, final Callback errorCallback){
        if (bleLockService == null) return;
        // The permission request runs against the current Activity. Success reports true whatever
        // isOpen is, and failure passes on the service's code and message.
        bleLockService.requestNearUnlockPermission(getCurrentActivity(), new NearUnlockStatusCallBack() {

            @Override
            public void onStatusChanged(boolean isOpen) {
                successCallback.invoke(true);
            }

            @Override
            public void onFail(int errorCode, String error) {
                WritableMap resultMap = Arguments.createMap();
                resultMap.putInt("code",errorCode);
                resultMap.putString("msg",error);
                errorCallback.invoke(resultMap);
            }
        });
    }

    @ReactMethod
    public void openSystemSetting(Callback successCallback, Callback errorCallback) {
        if (bleLockService == null) return;
        // Only opens the service's page; this method invokes neither callback.
        bleLockService.openNearUnlockPage(getCurrentActivity());
    }

    @ReactMethod
    public void isReachedGeofenceRegistrationsLimit(final Callback successCallback, final Callback errorCallback){
        if (bleLockService == null) return;
        // Reports the isOpen value given by removeNearUnlockStatusCallBack, whereas the other
        // status methods report a fixed true.
        bleLockService.removeNearUnlockStatusCallBack(new NearUnlockStatusCallBack() {
            @Override
            public void onStatusChanged(boolean isOpen) {
                successCallback.invoke(isOpen);
            }

            @Override
            public void onFail(int errorCode, String error) {
                WritableMap resultMap = Arguments.createMap();
                resultMap.putInt("code",errorCode);
                resultMap.putString("msg",error);
                errorCallback.invoke(resultMap);
            }
        });
    }

    @ReactMethod
    public void checkBLELockSupported(final Callback successCallback, final Callback errorCallback){
        if (bleLockService == null) return;
        // Any status callback resolves with true, so JS learns the outcome only from which
        // callback fires.
        bleLockService.queryNearUnlockStatus(new NearUnlockStatusCallBack(){
            @Override
            public void onStatusChanged(boolean isOpen) {
                successCallback.invoke(true);
            }

            @Override
            public void onFail(int errorCode, String error) {
                WritableMap resultMap = Arguments.createMap();
                resultMap.putInt("code", errorCode);
                resultMap.putString("msg", error);
                errorCallback.invoke(resultMap);
            }
        });
    }


    @ReactMethod
    public void openMapView(ReadableMap data, final Callback successCallback, final Callback errorCallback) {
        if (bleLockService == null) return;

        MapLocationBean mapLocationBean = new MapLocationBean();

        // An empty JS map, or any exception while reading the title, radius or coordinates, leaves
        // the bean null. queryGeoFenceInfo then receives no preset location.
        if(data.toHashMap().size() != 0) {
            try{
                mapLocationBean.setGeotitle(GeoFenceUtil.getGeotitle(data));
                mapLocationBean.setRadius(GeoFenceUtil.getRadius(data));
                MapLocationBean.CenterBean center = new MapLocationBean.CenterBean();
                center.setLatitude(GeoFenceUtil.getLatitude(data));
                center.setLongitude(GeoFenceUtil.getLongitude(data));
                mapLocationBean.setCenter(center);
            } catch (Exception e) {
                e.printStackTrace();
                mapLocationBean = null;
            }
        } else {
            mapLocationBean = null;
        }

        bleLockService.queryGeoFenceInfo(getCurrentActivity(), mapLocationBean, new GeoFenceInfoCallBack() {
            @Override
            public void onGeoFenceInfo(MapLocationBean mapLocationFenceBean) {
                // Rebuilds the result as {geotitle, radius, center: {longitude, latitude}}, the
                // same fields openMapView reads from its input; makeNativeMap turns the plain Java
                // maps into a bridge map.
                Map<String, Object> param = new HashMap<>();
                param.put("geotitle", mapLocationFenceBean.getGeotitle());
                param.put("radius", mapLocationFenceBean.getRadius());
                Map<String, Object> center = new HashMap<>();
                center.put("longitude", mapLocationFenceBean.getCenter().getLongitude());
                center.put("latitude", mapLocationFenceBean.getCenter().getLatitude());
                param.put("center", center);
                successCallback.invoke(Arguments.makeNativeMap(param));
            }

            @Override
            public void onFail(int code, String error) {
                WritableMap resultMap = Arguments.createMap();
                resultMap.putInt("code",code);
                resultMap.putString("msg",error);
                errorCallback.invoke(resultMap);
            }
        });
    }

    @ReactMethod
    public void changeGeofenceStatus(ReadableMap data, final Callback successCallback, final Callback errorCallback){
        if (bleLockService == null) return;

        // All three values come from the same flat JS map and are passed unchanged to
        // startNearUnlock.
        String deviceId = GeoFenceUtil.getDevId(data);
        String geoId = GeoFenceUtil.getEntityId(data);
        boolean status = GeoFenceUtil.getStatus(data);

        bleLockService.startNearUnlock(deviceId, geoId, status, new NearUnlockStatusCallBack() {
            @Override
            public void onStatusChanged(boolean isOpen) {
                successCallback.invoke(true);
            }

            @Override
            public void onFail(int errorCode, String error) {
                WritableMap resultMap = Arguments.createMap();
                resultMap.putInt("code",errorCode);
                resultMap.putString("msg",error);
                errorCallback.invoke(resultMap);
            }
        });
    }

    @ReactMethod
    public void addGeofenceForBLELock(ReadableMap data, final Callback successCallback, final Callback errorCallback){
        if (bleLockService == null) return;

        // Device fields go on the bean itself, while entity id, title, radius, type and centre go
        // into the nested GeofenceInfoBean. All of them are read from one flat JS map.
        GeoFenceBean geoFenceBean = new GeoFenceBean();

        geoFenceBean.setDeviceCategory(GeoFenceUtil.getDeviceCategory(data));
        geoFenceBean.setDevId(GeoFenceUtil.getDevId(data));
        geoFenceBean.setModule(GeoFenceUtil.getModule(data));
        geoFenceBean.setActiveTime(GeoFenceUtil.getActiveTime(data));
        geoFenceBean.setRssi(GeoFenceUtil.getRssi(data));

        GeoFenceBean.GeofenceInfoBean geofenceInfo = new GeoFenceBean.GeofenceInfoBean();
        geofenceInfo.setEntityId(GeoFenceUtil.getEntityId(data));
        geofenceInfo.setGeotitle(GeoFenceUtil.getGeotitle(data));
        GeoFenceBean.GeofenceInfoBean.CenterBean center= new GeoFenceBean.GeofenceInfoBean.CenterBean();
        center.setLongitude(GeoFenceUtil.getLongitude(data));
        center.setLatitude(GeoFenceUtil.getLatitude(data));
        geofenceInfo.setRadius(GeoFenceUtil.getRadius(data));
        geofenceInfo.setType(GeoFenceUtil.getType(data));
        geofenceInfo.setCenter(center);

        geoFenceBean.setStatus(GeoFenceUtil.getStatus(data));
        geoFenceBean.setGeofenceInfo(geofenceInfo);

        // A single startGeoFence call. Success reports true, and failure reports code and msg as
        // the other methods do.
        bleLockService.startGeoFence(getCurrentActivity(), geoFenceBean, new NearUnlockStatusCallBack() {
            @Override
            public void onStatusChanged(boolean isOpen) {
                successCallback.invoke(true);
            }

            @Override
            public void onFail(int errorCode, String error) {
                WritableMap resultMap = Arguments.createMap();
                resultMap.putInt("code",errorCode);
                resultMap.putString("msg",error);
                errorCallback.invoke(resultMap);
            }
        });
    }

    /**
     * 围栏更新失败时的回退处理：重新注册撤销数组中的围栏，撤销注册数组中的围栏
     * @param unregisterArray 撤销围栏数组，前端调用本次接口是会传入
     * @param registerArray 注册围栏数组，前提端接接口时会传入
     * @param baseGeoFenceInfo 重新注册围栏时使用的基础信息
     */
    final void fallbackUpdateGeoFenceOperate(ReadableArray unregisterArray, ReadableArray registerArray, ReadableMap baseGeoFenceInfo) {
        // Called from the update's failure callbacks to undo the batch. It calls startGeoFence for
        // every unregister entry and queryDeviceNearUnlockStatus, the call the update uses for
        // removal, for every register entry. Results are ignored and nothing waits on these calls,
        // so the method returns before they complete.
        if (bleLockService == null) return;
        if (unregisterArray != null && unregisterArray.size() > 0) {
            for (int i = 0; i < unregisterArray.size(); i++) {
                ReadableMap geoFenceMap = unregisterArray.getMap(i);
                // buildGeoFenceBean combines the entry's own fields with baseGeoFenceInfo, which
                // is the whole request map.
                GeoFenceBean geoFenceBean = GeoFenceUtil.buildGeoFenceBean(geoFenceMap, baseGeoFenceInfo);
                bleLockService.startGeoFence(getCurrentActivity(), geoFenceBean, new NearUnlockStatusCallBack() {
                    @Override
                    public void onStatusChanged(boolean isOpen) {
                        //在这里同样不会真正处理围栏结果
                    }

                    @Override
                    public void onFail(int errorCode, String error) {
                        //同样不处理
                    }
                });
            }
        }

        if (registerArray != null && registerArray.size() > 0) {
            for (int i = 0; i < registerArray.size(); i++) {
                ReadableMap geoFenceMap = registerArray.getMap(i);
                String geoId = GeoFenceUtil.getEntityId(geoFenceMap);
                bleLockService.queryDeviceNearUnlockStatus(geoId, new NearUnlockStatusCallBack() {
                    @Override
                    public void onStatusChanged(boolean isOpen) {
                        //在这里同样不会真正处理围栏结果
                    }

                    @Override
                    public void onFail(int errorCode, String error) {
                        //同样不处理
                    }
                });
            }
        }

    }

    @ReactMethod
    public void updateGeofenceForBLELock(ReadableMap data,final Callback successCallback, final Callback errorCallback) {

        if (bleLockService == null) return;

        // Both keys hold arrays of fence maps. Either may be missing or empty, but not both.
        final ReadableArray unregisterArray = data.getArray("unregisterGeofenceInfo");
        final ReadableArray registerArray = data.getArray("registerGeofenceInfo");

        if ((unregisterArray == null || unregisterArray.size() == 0) && (registerArray == null || registerArray.size() == 0)) {
            errorCallback.invoke(ErrorConstructor.invalidParamError()); //围栏更新参数错误
            return;
        }

        // Limit check example: 18 existing fences with 3 to register and 1 to unregister gives 20,
        // which is allowed. Registering 4 instead gives 21, which fails with geofenceLimitError
        // before any service call.
        final int unregisterCount = unregisterArray == null ? 0 : unregisterArray.size();
        final int registerCount = registerArray == null ? 0 : registerArray.size();
        // The value from getNearUnlockState is used as the current fence count in the limit check
        // below.
        final int fenceCount = bleLockService.getNearUnlockState();

        if (fenceCount + registerCount - unregisterCount > GEOFENCE_MAX_COUNT_LIMIT) {
            errorCallback.invoke(ErrorConstructor.geofenceLimitError()); //围栏总数量达到上限
            return;
        }

        // The loop blocks on latches, so it runs on the shared executor. The bridge call returns
        // at once, and JS hears back only through the callbacks.
        ThingExecutor.getInstance().getThingExecutorService()
                .submit(new Runnable() {
                    @Override
                    public void run() {
                        // Updates run one at a time because the latch and flag fields are shared.
                        synchronized (TRCTPublicBLELockManager.this) {
                        //对需要注册和撤销的围栏进行遍历，如果出错停止遍历，走降级处理
                        if (unregisterArray != null && unregisterArray.size() > 0) {
                            // Removals run first, in array order, and each waits for its callback
                            // before the next one starts.
                            mHasFailed = false;
                            for (int i = 0; i < unregisterArray.size(); i++) {
                                // A new latch for each item, because a CountDownLatch cannot be
                                // reset once it reaches zero.
                                mCountDownLatch = new CountDownLatch(1);
                                ReadableMap geoFenceMap = unregisterArray.getMap(i);
                                String geoId = GeoFenceUtil.getEntityId(geoFenceMap);
                                bleLockService.queryDeviceNearUnlockStatus(geoId, new NearUnlockStatusCallBack() {
                                    @Override
                                    public void onStatusChanged(boolean isOpen) {
                                        L.e(TAG, "deleteGeofenceForBLELock suc");
                                        mCountDownLatch.countDown();
                                    }

                                    @Override
                                    public void onFail(int errorCode, String error) {
                                        L.e(TAG, "deleteGeofenceForBLELock fail");
                                        // The flag is set before countDown so the worker sees it
                                        // when await returns. The error and the rollback both
                                        // start on the callback thread, and the rollback receives
                                        // both arrays in full even if only part of the batch was
                                        // done.
                                        mHasFailed = true;
                                        mCountDownLatch.countDown();
                                        errorCallback.invoke(ErrorConstructor.sdkInternalError()); //SDK内部错误
                                        fallbackUpdateGeoFenceOperate(unregisterArray, registerArray, data);
                                    }
                                });

                                try {
                                    // An interrupt ends the wait early, and the loop goes on with
                                    // the flag as it stands.
                                    mCountDownLatch.await();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                // A failure stops the batch here. Registrations are skipped and
                                // success is never sent, because errorCallback has already been
                                // invoked once.
                                if (mHasFailed) break;
                            }
                            if (mHasFailed) {
                                return;
                            }
                        }

                        if (registerArray != null && registerArray.size() > 0) {
                            // Registrations begin only after every removal has succeeded. The flag
                            // is cleared again so that it reflects only this phase.
                            mHasFailed = false;
                            for (int i = 0; i < registerArray.size(); i++) {
                                mCountDownLatch = new CountDownLatch(1);
                                ReadableMap geoFenceMap = registerArray.getMap(i);
                                // The request map supplies shared fields that the individual
                                // entries do not carry.
                                GeoFenceBean geoFenceBean = GeoFenceUtil.buildGeoFenceBean(geoFenceMap, data);
                                L.e(TAG, "addGeofenceForBLELock start_1");

                                bleLockService.startGeoFence(getCurrentActivity(), geoFenceBean, new NearUnlockStatusCallBack() {
                                    @Override
                                    public void onStatusChanged(boolean isOpen) {
                                        L.e(TAG, "addGeofenceForBLELock suc");
                                        mCountDownLatch.countDown();
                                    }

                                    @Override
                                    public void onFail(int errorCode, String error) {
                                        L.e(TAG, "addGeofenceForBLELock fail");
                                        // Same order as in the removal phase: set the flag,
                                        // release the worker, report the error, then start the
                                        // rollback.
                                        mHasFailed = true;
                                        mCountDownLatch.countDown();
                                        errorCallback.invoke(ErrorConstructor.sdkInternalError()); //SDK内部错误
                                        fallbackUpdateGeoFenceOperate(unregisterArray, registerArray, data);
                                    }
                                });

                                try {
                                    // Waits for this registration's callback before the next one
                                    // is issued.
                                    mCountDownLatch.await();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                if (mHasFailed) break;
                            }
                            if (mHasFailed) {
                                return;
                            }
                        }

                        // Reached only when both phases finished without a failure, including when
                        // one of the arrays was missing or empty.
                        successCallback.invoke(true);
                        }

                    }
                });
    }

    @Override
    @ReactMethod
    public String getName() {
        // JS finds the module by this string, which is not the Java class name.
        return "TYRCTPublicBLELockManager";
    }
}
