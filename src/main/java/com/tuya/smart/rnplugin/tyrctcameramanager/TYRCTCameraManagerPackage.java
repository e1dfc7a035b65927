/*
 * Registers a React Native package that exposes exactly one native module, a TYRCTCameraManager
 * built on the given application context, and no view managers.
 */
package com.tuya.smart.rnplugin.tyrctcameramanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTCameraManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Builds a new module instance on each call and returns it in an immutable one-element
        // list.
        return Collections.<NativeModule>singletonList(
                new TYRCTCameraManager(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
