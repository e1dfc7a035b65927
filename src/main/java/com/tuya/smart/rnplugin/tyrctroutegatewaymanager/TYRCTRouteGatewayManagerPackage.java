/*
 * Supplies React Native with a new TYRCTRouteGatewayManager on each call to createNativeModules,
 * and no view managers. The module sets up its own lifecycle, MQTT and event-bus hookups once
 * initialize runs.
 */
package com.tuya.smart.rnplugin.tyrctroutegatewaymanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTRouteGatewayManagerPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext context) {
    return Collections.singletonList(new TYRCTRouteGatewayManager(context));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext context) {
    return Collections.emptyList();
  }
}
