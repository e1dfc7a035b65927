/*
 * React Native calls both methods when it builds its registry; the results are immutable lists
 * from Collections.
 */
package com.tuya.smart.rnplugin.tyrctlasermap;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/** Hands the laser map view (TYRCTLaserMap) to React Native; it has no native module. */
public class TYRCTLaserMapPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The TYRCTLaserMap manager is made anew on each call and takes no context.
        return Collections.<ViewManager>singletonList(new TYRCTLaserMap());
    }
}
