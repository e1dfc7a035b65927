/*
 * Both methods are called by React Native as it builds its registry, and they return immutable
 * lists from Collections.
 */
package com.tuya.smart.rnplugin.tyrctvisionmap;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/** Registers the sweeper's vision map view (TYRCTVisionMap) with React Native, and no native module. */
public class TYRCTVisionMapPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // A new TYRCTVisionMap manager, built with no context, is the view list's only entry.
        return Collections.<ViewManager>singletonList(new TYRCTVisionMap());
    }
}
