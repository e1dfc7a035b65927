/*
 * Registers TYRCTHomeDevManager with React Native. createNativeModules returns a one-element list
 * holding a new module for the given context, and createViewManagers returns an empty list because
 * no views are provided.
 */
package com.tuya.smart.rnplugin.tyrcthomedevmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTHomeDevManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new TYRCTHomeDevManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
