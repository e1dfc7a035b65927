/*
 * Gives React Native one native module, a TRCTBleFilePushManager built on the given context, and
 * no view managers.
 */
package com.calverex.smart.rnplugin.trctblefilepushmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/** Registers the BLE file push module (TYRCTBleFilePushManager) with React Native. */
public class TRCTBleFilePushManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a fresh module bound to the context of that call.
        return Collections.<NativeModule>singletonList(new TRCTBleFilePushManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
