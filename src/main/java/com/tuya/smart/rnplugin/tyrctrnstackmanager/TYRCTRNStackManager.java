/*
 * Exposes one JS-callable method that wraps the integer it receives in a StackEvent and posts it
 * on the SDK event bus; nothing is stored or returned, so bus subscribers are the only consumers.
 */
package com.tuya.smart.rnplugin.tyrctrnstackmanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.calverex.smart.sdk.ThingSdk;

import unnamed.StackEvent;

/**
 * @Description 用于处理 RN 堆栈逻辑，将当前堆栈通过事件总线发出。
 */
public class TYRCTRNStackManager extends ReactContextBaseJavaModule implements ITYRCTRNStackManagerSpec {

    public TYRCTRNStackManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS looks the module up by this exact string, so changing it breaks every caller.
        return "TYRCTRNStackManager";
    }


    @ReactMethod
    public void currentStack(int variable) {
        ThingSdk.getEventBus().post(new StackEvent(variable));
    }
}
