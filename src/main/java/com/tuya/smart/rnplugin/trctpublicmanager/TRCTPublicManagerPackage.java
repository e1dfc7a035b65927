/*
 * Registers TRCTPublicManager with React Native: each createNativeModules call returns one new
 * module bound to the given context, and the package supplies no view managers.
 */
package com.tuya.smart.rnplugin.trctpublicmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TRCTPublicManagerPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext context) {
    return Collections.singletonList(new TRCTPublicManager(context));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext context) {
    // Returning an empty list keeps the package valid while adding no native UI components.
    return Collections.emptyList();
  }
}
