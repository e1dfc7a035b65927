/*
 * Registers TYRCTSpeakerManager with React Native. Each call to createNativeModules builds a new
 * module instance for the given context, and no view managers are provided.
 */
package com.tuya.smart.rnplugin.tyrctspeakermanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Collections;
import java.util.List;

public class TYRCTSpeakerManagerPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    AppMethodBeat.i(7509);
    // The single-element list cannot be modified, so callers cannot add further modules to it.
    List<NativeModule> nativeModules = Collections.<NativeModule>singletonList(new TYRCTSpeakerManager(reactContext));
    AppMethodBeat.o(7509);
    return nativeModules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    AppMethodBeat.i(7510);
    // An empty list means this package contributes no native UI components.
    List<ViewManager> viewManagerList = Collections.emptyList();
    AppMethodBeat.o(7510);
    return viewManagerList;
  }

}
