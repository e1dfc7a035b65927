/*
 * Registers the general bridge with React Native. Each call to createNativeModules builds one new
 * TYRCTPBTBridgeManager, whose constructor attaches its listeners, starts the bus subscription and
 * requests constants. No view managers are supplied.
 */
package com.tuya.smart.rnplugin.tyrctpbtbridgemanager;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTPBTBridgeManagerPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // Each context gets its own module and therefore its own channel context.
        return Collections.singletonList(new TYRCTPBTBridgeManager(reactContext));
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
