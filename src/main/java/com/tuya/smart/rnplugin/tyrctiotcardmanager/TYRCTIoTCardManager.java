/*
 * Exposes IoT card operations to React Native JS by forwarding them to an IIotCardLogic built from
 * the AbsIotCardFlowService that MicroContext returns. The logic needs a current Activity, so the
 * constructor tries to build it and every JS method except the empty check retries when it is
 * still null. When it cannot be built, those methods return without invoking any callback.
 * initialize registers the module as a lifecycle listener so that onHostDestroy can destroy the
 * logic.
 */
package com.tuya.smart.rnplugin.tyrctiotcardmanager;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.sim.api.AbsIotCardFlowService;
import com.calverex.smart.device.iotcard.bean.RealNameAuthBean;
import com.tuya.smart.sim.api.listener.IAuthorizationResultCallback;
import com.tuya.smart.sim.api.plugin.IIotCardLogic;
import com.calverex.smart.api.MicroContext;

public class TYRCTIoTCardManager extends ReactContextBaseJavaModule implements ITYRCTIoTCardManagerSpec, LifecycleEventListener {

    private static final String TAG = "TYRCTIoTCardManager";

    public TYRCTIoTCardManager(ReactApplicationContext reactContext) {
        super(reactContext);
        initializeData();
    }

    @Override
    public String getName() {
        // Name under which JS code finds this module.
        return "TYRCTIoTCardManager";
    }

    /**
     * Null until both an Activity and the service are available; once built it stays set and is
     * reused.
     */
    private IIotCardLogic mIotCardLogic;

    private void initializeData() {
        Activity activity = getCurrentActivity();
        // Without a current Activity the logic cannot be built yet, so the field stays null for a
        // later retry.
        if (activity == null) {
            return;
        }
        // The service is looked up by its class name; a null result also leaves the field null.
        AbsIotCardFlowService service = (AbsIotCardFlowService) MicroContext.getService(AbsIotCardFlowService.class.getName());
        if (service != null) {
            mIotCardLogic = service.createCardLogic(activity);
        }
    }

    @Override
    public void initialize() {
        // Needed so onHostDestroy is called at all.
        getReactApplicationContext().addLifecycleEventListener(this);
    }


    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        // Passes the host destroy on to the logic when it was built.
        if (mIotCardLogic != null) {
            mIotCardLogic.onDestroy();
        }
    }



    @ReactMethod
    public void ioTcardRechargeHander(String iccid, Callback promise) {
        if (mIotCardLogic == null) {
            initializeData();
        }
        if (mIotCardLogic != null)
            mIotCardLogic.releaseCard(iccid);
    }

    /**
     * Reports whether the iccid is valid as the sign flag; does nothing if the logic cannot be created.
     */
    @ReactMethod
    public void flowRechargeSign(String iccid, Callback promise) {
        if (mIotCardLogic == null) {
            initializeData();
        }
        if (mIotCardLogic == null) {
            return;
        }
        // The callback receives a single map {sign: isIccidValid(iccid)}.
        WritableMap map = Arguments.createMap();
        map.putBoolean("sign", mIotCardLogic.isIccidValid(iccid));
        String message = "flowRechargeSign in process, callback: " + map.toString();
        if (promise != null) {
            promise.invoke(map);
        }
    }

    @ReactMethod
    public void realNameAuthSign(String iccid,  Callback promise) {
        if (mIotCardLogic == null) {
            initializeData();
        }
        if (mIotCardLogic == null) {
            return;
        }
        WritableMap map = Arguments.createMap();
        map.putBoolean("sign", mIotCardLogic.isAuthRequired(iccid));
        String message = "realNameAuthSign in process, callback: " + map.toString();
        if (promise != null) {
            promise.invoke(map);
        }
    }

    @ReactMethod
    public void flowRechargeCheck(String iccid, Callback successCallback, Callback errorCallback) {

    }

    @ReactMethod
    public void realNameAuthCheck(String iccid, Callback successCallback, Callback errorCallback) {
        if (mIotCardLogic == null) {
            initializeData();
        }
        if (mIotCardLogic == null) {
            return;
        }
        mIotCardLogic.startRealNameAuth(iccid, new IAuthorizationResultCallback() {
            @Override
            public void onSuccess(RealNameAuthBean realNameAuthBean) {
                // A null bean calls neither callback.
                if (successCallback != null && realNameAuthBean != null) {
                    WritableMap map = Arguments.createMap();
                    // isAuth comes from the auth data's isNeedAuth, authUrl from its URL.
                    map.putBoolean("isAuth", realNameAuthBean.getAuthVo().isNeedAuth());
                    map.putString("authUrl", realNameAuthBean.getAuthVo().getAuthUrl());
                    String message = "realNameAuthCheck success, callback: " + map.toString();
                    successCallback.invoke(map);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                String message = "realNameAuthCheck failed, error: " + errorMessage;
                if (errorCallback != null) {
                    WritableMap map = Arguments.createMap();
                    // Only the message is passed on, under ret; errorCode is dropped.
                    map.putString("ret", errorMessage);
                    errorCallback.invoke(map);

                }
            }
        });
    }

}
