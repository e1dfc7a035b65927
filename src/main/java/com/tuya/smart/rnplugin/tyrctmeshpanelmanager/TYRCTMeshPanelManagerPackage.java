/*
 * Registers the mesh panel manager as the only native module of this React Native package, with no
 * view managers.
 */
package com.tuya.smart.rnplugin.tyrctmeshpanelmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTMeshPanelManagerPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Each call builds a new module instance, which runs its own device lookup.
    return Collections.<NativeModule>singletonList(new TYRCTMeshPanelManager(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
