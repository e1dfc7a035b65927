/*
 * Registers the laser manager with React Native, supplying one native module and no view managers.
 */
package com.tuya.smart.rnplugin.tyrctlasermanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/****
  PackageName:TYRCTLaserManager
  Module:com.tuya.smart.rnplugin.tyrctlasermanager
*/

public class TYRCTLaserManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new module bound to the given context.
        return Collections.singletonList(new TYRCTLaserManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
