/*
 * Registers the geofence manager with React Native. Each call to createNativeModules builds one
 * new module for the given context, and no view managers are exposed.
 */
package com.tuya.smart.rnplugin.tyrctofficialgeofencemanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTOfficialGeofenceManagerPackage implements ReactPackage {

    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new TYRCTOfficialGeofenceManager(reactContext));
    }

    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
