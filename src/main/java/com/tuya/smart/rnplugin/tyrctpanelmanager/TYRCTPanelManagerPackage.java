/*
 * Unlike the view packages, this one gives React Native a native module and an empty view list,
 * both as immutable lists.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the device panel module and no views.
 */
public class TYRCTPanelManagerPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // Each call builds a new TYRCTPanelManager around the React application context it
        // receives.
        return Collections.singletonList(new TYRCTPanelManager(reactContext));
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
