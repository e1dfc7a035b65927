/*
 * Registers camera-panel native modules and view managers with React Native for a single device
 * id, appending them after whatever the base package supplies, and forwards activity lifecycle
 * calls to them. The create methods build the instances and keep references in fields. Until React
 * Native has asked for them, the null checks turn onPause, onResume and onDestroy into no-ops for
 * those managers. On destroy, the camera manager, timeline manager and player manager are torn
 * down before the base class.
 */
package com.tuya.smart.camera.reactnative.camera.panel;

import android.app.Activity;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseCameraReactPackage;

public class TYRCTCameraReactPackage extends BaseCameraReactPackage {

    /**
     * Set by createNativeModules, so it is null until React Native has requested the modules.
     */
    private TYRCTCameraManager mTYRCTCameraManager;
    private TYRCTCameraTimeLineViewManager mTYRCTCameraTimeLineViewManager;
    private TYRCTTuyaCameraPlayerManager mTYRCTTuyaCameraPlayerManager;
    private String mDeviceId;

    /**
     * The device id is kept locally so that every manager built later is bound to the same device.
     */
    public TYRCTCameraReactPackage(Activity context, String devId) {
        super(context, devId);
        mDeviceId = devId;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.addAll(super.createNativeModules(reactContext));
        // Each call creates a new manager and overwrites the field, so lifecycle calls reach only
        // the most recently created one.
        mTYRCTCameraManager = new TYRCTCameraManager(reactContext, mDeviceId);
        modules.add(mTYRCTCameraManager);
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<>();
        managers.addAll(super.createViewManagers(reactContext));
        managers.add(new TYRCTCameraViewManager(reactContext, mDeviceId));
        // The timeline manager is kept in a field because it registers on the event bus and must
        // be unregistered in onDestroy.
        mTYRCTCameraTimeLineViewManager = new TYRCTCameraTimeLineViewManager(mDeviceId);
        managers.add(mTYRCTCameraTimeLineViewManager);
        mTYRCTTuyaCameraPlayerManager = new TYRCTTuyaCameraPlayerManager();
        managers.add(mTYRCTTuyaCameraPlayerManager);
        return managers;
    }

    @Override
    public void onPause() {
        if (mTYRCTCameraManager != null) {
            mTYRCTCameraManager.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mTYRCTCameraManager != null) {
            mTYRCTCameraManager.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (mTYRCTCameraManager != null) {
            mTYRCTCameraManager.destroy();
        }
        if(mTYRCTCameraTimeLineViewManager !=null){
            mTYRCTCameraTimeLineViewManager.destroy();
        }

        if (mTYRCTTuyaCameraPlayerManager != null) {
            mTYRCTTuyaCameraPlayerManager.onDestry();
        }
        // The base class is destroyed last, after the managers created here.
        super.onDestroy();
    }

    @Override
    public void devInfoChanged(String devId) {
        super.devInfoChanged(devId);
    }
}
