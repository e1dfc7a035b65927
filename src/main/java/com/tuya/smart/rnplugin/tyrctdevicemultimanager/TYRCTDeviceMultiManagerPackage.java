/*
 * Registers the device multi-manager with React Native: one native module per React context and no
 * view managers.
 */
package com.tuya.smart.rnplugin.tyrctdevicemultimanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTDeviceMultiManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new module instance for each context.
        return Collections.<NativeModule>singletonList(
                new TYRCTDeviceMultiManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No custom views are provided.
        return Collections.emptyList();
    }
}
