/*
 * Registers the IoT card module with React Native, giving one TYRCTIoTCardManager per application
 * context and no view managers.
 */
package com.tuya.smart.rnplugin.tyrctiotcardmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTIoTCardManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new module is built on each call, bound to the given context.
        return Collections.singletonList((NativeModule)new TYRCTIoTCardManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList(); // Do not register view manager
    }
}
