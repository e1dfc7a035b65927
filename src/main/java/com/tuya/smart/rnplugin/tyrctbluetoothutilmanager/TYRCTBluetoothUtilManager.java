/*
 * React Native module that JavaScript reaches by the name "TYRCTBluetoothUtilManager". Java code
 * pushes bluetooth state changes to JavaScript through bluetoothStateChanged, which emits a device
 * event carrying the given map.
 */
package com.tuya.smart.rnplugin.tyrctbluetoothutilmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * RN蓝牙信号管理对象
 */
public class TYRCTBluetoothUtilManager extends ReactContextBaseJavaModule implements ITYRCTBluetoothUtilManagerSpec {

    public TYRCTBluetoothUtilManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks up the module under this exact string, so changing it breaks the
        // JavaScript side.
        return "TYRCTBluetoothUtilManager";
    }

    @ReactMethod
    public void jumpToAppSettings() {
    }

    @ReactMethod
    public void getBluetoothState(Callback getBluetoothStateSuccess) {
    }

    /**
     * This is not a React method, so only native code calls it; JavaScript listeners subscribe to
     * the "bluetoothStateChanged" event on the device event emitter.
     */
    public void bluetoothStateChanged(ReadableMap bluetoothState) {
        AppMethodBeat.i(80584);
        if (this.getReactApplicationContext() != null) {
            this.getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("bluetoothStateChanged", bluetoothState);
        }
        AppMethodBeat.o(80584);
    }
}
