/*
 * Registers the health-center bridge with React Native. Each call to createNativeModules builds
 * one new TYRCTHealthCenterManager bound to the given context, and no view managers are supplied.
 */
package com.tuya.smart.rnplugin.tyrcthealthcentermanager;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTHealthCenterManagerPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // A fresh instance is made per call, so each React context gets its own module.
        return Collections.singletonList(new TYRCTHealthCenterManager(reactContext));
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

}
