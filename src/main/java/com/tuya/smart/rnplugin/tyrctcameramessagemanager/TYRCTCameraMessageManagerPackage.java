/*
 * Registers the camera message module with React Native: one TYRCTCameraMessageManager built from
 * the application context, and no view managers.
 */
package com.tuya.smart.rnplugin.tyrctcameramessagemanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTCameraMessageManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call creates a fresh module instance bound to the context React Native passes in.
        return Collections.<NativeModule>singletonList(new TYRCTCameraMessageManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>emptyList();
    }

}
