package com.tuya.smart.rnplugin.tyrctcameratimelineviewmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/** Registers the camera's playback timeline view with React Native, and no native module; the manager leaves the event bus when the host goes. */
public class TYRCTCameraTimeLineViewManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        TYRCTCameraTimeLineViewManager manager = new TYRCTCameraTimeLineViewManager();
        reactContext.addLifecycleEventListener(manager);
        return Collections.<ViewManager>singletonList(manager);
    }
}
