/*
 * React package that registers the vision manager native module with the React instance and
 * supplies no view managers. Each call to createNativeModules builds a new module object.
 */
package com.tuya.smart.rnplugin.tyrctvisionmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTVisionManagerPackage implements ReactPackage {

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        return Collections.singletonList(
                (NativeModule) new TYRCTVisionManager(reactApplicationContext));
    }
}
