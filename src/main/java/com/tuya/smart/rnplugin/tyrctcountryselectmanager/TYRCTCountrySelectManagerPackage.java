/*
 * Registers the country select module with React Native: each createNativeModules call builds one
 * TYRCTCountrySelectManager over the given context, and the package adds no view managers.
 */
package com.tuya.smart.rnplugin.tyrctcountryselectmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTCountrySelectManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList((NativeModule) new TYRCTCountrySelectManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Empty because the module has no on-screen component of its own.
        return Collections.emptyList();
    }
}
