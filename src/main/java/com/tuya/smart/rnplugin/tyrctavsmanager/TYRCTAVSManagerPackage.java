/*
 * Registers TYRCTAVSManager as this package's only native module and supplies no view managers;
 * each call to createNativeModules builds a new module for the given context.
 */
package com.tuya.smart.rnplugin.tyrctavsmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTAVSManagerPackage implements ReactPackage {

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext context) {
    return Collections.emptyList();
  }

  @Override
  public List<NativeModule> createNativeModules(
    ReactApplicationContext reactContext) {
    return Collections.singletonList(new TYRCTAVSManager(reactContext));
  }
}
