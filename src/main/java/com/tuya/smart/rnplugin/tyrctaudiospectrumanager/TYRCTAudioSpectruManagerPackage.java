/*
 * React Native asks the package for both lists when it loads it; here only the native module is
 * supplied.
 */
package com.tuya.smart.rnplugin.tyrctaudiospectrumanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/** Registers the audio spectrum module with React Native, and no view managers. */
public class TYRCTAudioSpectruManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call creates a module bound to the given React context and returns it as the only
        // entry of an immutable list.
        return Collections.<NativeModule>singletonList(new TYRCTAudioSpectruManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An immutable empty list, since this module draws no view.
        return Collections.emptyList();
    }
}
