package com.tuya.smart.rnplugin.tyrctapmtrackmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * The React Native package to be included to connect a Java native module
 */
public class TYRCTAPMTrackManagerPackage implements ReactPackage {


    /**
     * @param reactContext The context
     * @return The list of native modules to register from this package
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Registers exactly one native module, built fresh for the given context on each call.
        return Collections.<NativeModule>singletonList(new TYRCTAPMTrackManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // This package exposes no native views.
        return Collections.emptyList();
    }
}
