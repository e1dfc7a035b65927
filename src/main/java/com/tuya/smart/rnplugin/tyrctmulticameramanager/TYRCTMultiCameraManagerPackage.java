/*
 * Registers the multi-camera bridge with React Native. Each call to createNativeModules builds one
 * new TYRCTMultiCameraManager for the given context, which also creates that module's camera
 * implementation. No view managers are supplied.
 */
package com.tuya.smart.rnplugin.tyrctmulticameramanager;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTMultiCameraManagerPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // A new module, and therefore a new camera implementation, is made per call.
        return Collections.singletonList(new TYRCTMultiCameraManager(reactContext));
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

}
