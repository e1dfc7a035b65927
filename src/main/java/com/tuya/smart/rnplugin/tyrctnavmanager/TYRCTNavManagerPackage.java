/*
 * Registers the navigation module with React Native: createNativeModules returns a single
 * TYRCTNavManager for the given context, and createViewManagers returns an empty list because the
 * package adds no views.
 */
package com.tuya.smart.rnplugin.tyrctnavmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTNavManagerPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(
    ReactApplicationContext reactContext) {
    return Collections.singletonList(new TYRCTNavManager(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(
      ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
