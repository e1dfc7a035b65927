/*
 * React Native native module for the vision map, forwarding calls from JavaScript to the
 * SweeperMapStateManager singleton without a map id. getVisionMapPoints converts the current
 * points data with MapConverter and returns it through the callback. setVisionMapState sets the
 * state and echoes the status back. Refresh and rectangle-adding calls are posted to a main-looper
 * Handler, so they run on the UI thread in the order they were posted.
 */
package com.tuya.smart.rnplugin.tyrctvisionmanager;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.calverex.reactnativesweeper.bean.MapPointsData;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.smart.android.common.utils.L;

import unnamed.MapConverter;

public class TYRCTVisionManager extends ReactContextBaseJavaModule implements ITYRCTVisionManagerSpec {

    public TYRCTVisionManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTVisionManager";
    }

    private static final String TAG = "TYRCTVisionManager";
    /**
     * Shared by refreshStateView and addVisionMapRectWithType. Both post to the main thread
     * instead of calling the state manager directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    @ReactMethod
    public void getVisionMapPoints(Callback callback) {
        MapPointsData mapPointsData = SweeperMapStateManager.getInstance().getVisionMapPoints();
        if (mapPointsData != null) {
            L.i(TAG, "getVisionMapPoints  " + mapPointsData);
        }
        // Null points data is also passed to MapConverter, so the callback fires in every case.
        WritableMap map = MapConverter.toMap(mapPointsData);
        callback.invoke(map);
    }

    @ReactMethod
    public void setVisionMapState(int status, Callback callback) {
        L.i(TAG, "setVisionMapState is called status=" + status + " callback=" + callback);
        // Passes true and a null map id, then echoes the requested status rather than a value read
        // back.
        SweeperMapStateManager.getInstance().setVisionMapState(true,null, status);
        callback.invoke(status);
    }


    @ReactMethod
    public void refreshStateView() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SweeperMapStateManager.getInstance().refreshStateView(true);
            }
        });
    }


    @ReactMethod
    public void addVisionMapRectWithType(int type) {
        L.i(TAG, "addVisionMapRectWithType is called state=" + type);
        // type is captured by the runnable and used when it later runs on the UI thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SweeperMapStateManager.getInstance().addVisionMapRect(type);
            }
        });
    }


    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
    }


}
