/*
 * Registers the bluetooth module with React Native. Each call to createNativeModules makes a new
 * TYRCTBluetoothUtilManager bound to the given context, and the package supplies no view managers.
 */
package com.tuya.smart.rnplugin.tyrctbluetoothutilmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Collections;
import java.util.List;

public class TYRCTBluetoothUtilManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        AppMethodBeat.i(80585);
        // Returns a one-element immutable list, so callers cannot add modules to it.
        List _rtn = Collections.singletonList((NativeModule) new TYRCTBluetoothUtilManager(reactContext));
        AppMethodBeat.o(80585);
        return _rtn;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        AppMethodBeat.i(80586);
        List _rtn = Collections.emptyList();
        AppMethodBeat.o(80586);
        return _rtn;
    }
}
