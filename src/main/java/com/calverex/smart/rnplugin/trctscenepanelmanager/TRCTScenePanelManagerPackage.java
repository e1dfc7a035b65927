/*
 * Hands React Native the scene panel module: each call to createNativeModules builds one new
 * TRCTScenePanelManager on the application context it is given, and the package contributes
 * nothing to the UI manager.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager;

import com.calverex.smart.rnplugin.trctscenepanelmanager.impl.TRCTScenePanelManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the scene panel module (JS name TYRCTScenePanelManager) and no view managers.
 */
public class TRCTScenePanelManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call creates its own module on the given context, so no module instance is shared
        // between contexts.
        return Collections.<NativeModule>singletonList(new TRCTScenePanelManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
