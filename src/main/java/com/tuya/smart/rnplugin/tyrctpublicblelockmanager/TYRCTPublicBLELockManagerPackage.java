/*
 * Plugs the BLE lock bridge into React Native by registering one native module built from the
 * context, and no view managers.
 */
package com.tuya.smart.rnplugin.tyrctpublicblelockmanager;

import com.calverex.smart.rnplugin.trctpublicblelockmanager.TRCTPublicBLELockManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTPublicBLELockManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext context) {
        // The list is immutable, with exactly one module created per call.
        return Collections.singletonList(new TRCTPublicBLELockManager(context));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext context) {
        return Collections.emptyList();
    }
}
