/*
 * React Native calls both methods while building its registry; only the module list has an entry,
 * and both lists are immutable.
 */
package com.tuya.smart.rnplugin.tyrctsensorsdbmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers TYRCTSensorsDBManager as the package's only native module; it provides no views.
 */
public class TYRCTSensorsDBManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The module is built around the React application context it is given, a new one per
        // call.
        return Collections.singletonList(new TYRCTSensorsDBManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
