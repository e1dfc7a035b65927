/*
 * Registers the encrypted download module with React Native: one native module per application
 * context and no view managers. Each call builds a new module, and with it new image, video and
 * dialog helpers.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTEncryptImageDownloadManagerPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.singletonList(new TYRCTEncryptImageDownloadManager(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
