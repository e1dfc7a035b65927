/*
 * Gives React Native exactly one TYRCTPublicBLEBeaconManager per application context and no view
 * managers. Adding this package to the host's package list is what exposes the module to
 * JavaScript.
 */
package com.tuya.smart.rnplugin.tyrctpublicblebeaconmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTPublicBLEBeaconManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        return Collections.singletonList(new TYRCTPublicBLEBeaconManager(reactApplicationContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        return Collections.emptyList();
    }
}
