package com.tuya.smart.rnplugin.tyrctcameraaudiomanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/** Registers the camera audio module with React Native, and no view managers; the module follows the host's resume and end. */
public class TYRCTCameraAudioManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        TYRCTCameraAudioManager module = new TYRCTCameraAudioManager(reactContext);
        reactContext.addLifecycleEventListener(module);
        return Collections.<NativeModule>singletonList(module);
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
