/*
 * Registers the image picker with React Native: createNativeModules returns a single
 * TYRCTMultiImagePickerManager, whose constructor hooks it into activity results. No view managers
 * are offered.
 */
package com.tuya.smart.rnplugin.tyrctmultiimagepickermanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTMultiImagePickerManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new TYRCTMultiImagePickerManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
