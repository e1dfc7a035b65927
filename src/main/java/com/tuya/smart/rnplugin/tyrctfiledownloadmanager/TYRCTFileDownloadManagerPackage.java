/*
 * Registers the download bridge module with React Native as its only native module, adding no view
 * managers.
 */
package com.tuya.smart.rnplugin.tyrctfiledownloadmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTFileDownloadManagerPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // A new module is created for each React application context passed in.
    return Collections.<NativeModule>singletonList(
            new TYRCTFileDownloadManager(reactContext)
    );
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
