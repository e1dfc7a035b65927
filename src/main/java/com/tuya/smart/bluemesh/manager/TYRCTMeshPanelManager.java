/*
 * React Native module that lets a mesh panel open the local mesh group page for its device. The
 * device id comes from the hosting activity's "devId" intent extra and is cached after the first
 * non-null read. jumpToMeshLocalGroup routes only when the SDK data cache knows that device, and
 * otherwise reports an error through the JavaScript error callback.
 */
package com.tuya.smart.bluemesh.manager;

import android.os.Bundle;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import unnamed.RNEventEmitter;
import com.calverex.smart.api.router.UrlRouter;

/**
 * RN插件能力入口类
 */


public class TYRCTMeshPanelManager extends ReactContextBaseJavaModule {

    private static final String TAG = "TYRCTMeshPanelManager";
    private String mDeviceId;

    public TYRCTMeshPanelManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // This tries to cache the id early; if no activity is attached yet, getDeviceID retries on
        // later calls.
        getDeviceID();
    }

    public String getDeviceID() {

        // Reads only while nothing is cached, so a null extra leaves the field null and the next
        // call reads again.
        if (mDeviceId == null && getCurrentActivity() != null) {
            mDeviceId = getCurrentActivity().getIntent().getStringExtra("devId");
        }
        return mDeviceId;
    }

    @Override
    public String getName() {
        // JavaScript code looks the module up by this name.
        return "TYRCTMeshPanelManager";
    }

    @ReactMethod
    public void jumpToMeshLocalGroup(ReadableMap options, Callback successCallback, Callback errorCallback) {
        if (ThingHomeSdk.getDataInstance().getDeviceBean(getDeviceID()) != null) {
            String localId = options.getString("localId");
            String vendorIds = options.getString("vendorIds");
            Bundle bundle = new Bundle();
            bundle.putString("devId", getDeviceID());
            bundle.putString("localId", localId);
            bundle.putString("vendorIds", vendorIds);
            // The bundle carries the device id plus localId and vendorIds, copied as given from
            // the options map.
            UrlRouter.execute(UrlRouter.makeBuilder(getCurrentActivity(), "meshLocalGroup").putExtras(bundle));
        } else {
            errorCallback.invoke(RNEventEmitter.buildErrorResult("devicebean is not exist"));
        }
    }
}
