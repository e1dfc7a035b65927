package com.tuya.smart.rnplugin.tyrcttuyacameraplayer;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/** Registers the camera's cloud video view with React Native, and no native module; the view follows the host's resume and pause. */
public class TYRCTTuyaCameraPlayerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        TYRCTTuyaCameraPlayer player = new TYRCTTuyaCameraPlayer();
        reactContext.addLifecycleEventListener(player);
        return Collections.<ViewManager>singletonList(player);
    }
}
