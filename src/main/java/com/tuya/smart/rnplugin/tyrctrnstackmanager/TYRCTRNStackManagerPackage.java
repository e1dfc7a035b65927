/*
 * Gives React Native exactly one native module, a TYRCTRNStackManager bound to the application
 * context, and no view managers. The package must be in the host's package list before JS can
 * reach currentStack.
 */
package com.tuya.smart.rnplugin.tyrctrnstackmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * @Description RN 堆栈逻辑处理包
 */
public class TYRCTRNStackManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new TYRCTRNStackManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
