/*
 * Bridges a native module named TRCTPublicManager between Android code and React Native
 * JavaScript. Public methods without @ReactMethod are called from native code and emit device
 * events to JS through RCTDeviceEventEmitter. Each of these uses its own method name as the event
 * name and the given ReadableMap as payload. Methods marked @ReactMethod form the surface JS can
 * call on the module. TRCTPublicManagerPackage creates the module with the app's
 * ReactApplicationContext, which each emitter reads before sending.
 */
package com.tuya.smart.rnplugin.trctpublicmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

@ReactModule(name = TRCTPublicManager.NAME)
public class TRCTPublicManager extends ReactContextBaseJavaModule implements ITRCTPublicManagerSpec {
    public static final String NAME = "TRCTPublicManager";

    public TRCTPublicManager(ReactApplicationContext context) {
        // The base class keeps this context; getReactApplicationContext returns it to the emitters
        // below.
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void checkWebHost(String host, Callback successCallBack) {
    }

    /**
     * Emits "enterForegroundEvent" to JS listeners subscribed under that exact name; with no
     * context it returns silently and the event is dropped.
     */
    public void enterForegroundEvent(ReadableMap data) {
        if (getReactApplicationContext() == null){
            return;
        }
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("enterForegroundEvent", data);
    }

    /**
     * Same pattern as enterForegroundEvent, with the event name "enterBackgroundEvent".
     */
    public void enterBackgroundEvent(ReadableMap data) {
        if (getReactApplicationContext() == null){
            return;
        }
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("enterBackgroundEvent", data);
    }

    /**
     * Emits "onRedPointRefreshEvent"; a JS listener must use this full name, including the "on"
     * prefix.
     */
    public void onRedPointRefreshEvent(ReadableMap data) {
        if (getReactApplicationContext() == null){
            return;
        }
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onRedPointRefreshEvent", data);
    }

    /**
     * Sends a scan result to JS as the "scanResult" event, carrying the map unchanged.
     */
    public void scanResult(ReadableMap data) {
        if (getReactApplicationContext() == null){
            return;
        }
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("scanResult", data);
    }

    /**
     * Emits "addMember" with the given map as payload.
     */
    public void addMember(ReadableMap data) {
        if (getReactApplicationContext() == null){
            return;
        }
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("addMember", data);
    }

    /**
     * Emits "linkMember" with the given map as payload.
     */
    public void linkMember(ReadableMap data) {
        if (getReactApplicationContext() == null){
            return;
        }
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("linkMember", data);
    }

    /**
     * Emits "networkStateChange"; the data map is passed through as is.
     */
    public void networkStateChange(ReadableMap data) {
        if (getReactApplicationContext() == null){
            return;
        }
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("networkStateChange", data);
    }

    /**
     * Emits "audioRecorderChange", the last of the native-to-JS events in this module.
     */
    public void audioRecorderChange(ReadableMap data) {
        if (getReactApplicationContext() == null){
            return;
        }
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("audioRecorderChange", data);
    }

    @ReactMethod
    public void openSystemSettingsPage(String type) {
    }

    @ReactMethod
    public void showLoading(ReadableMap options) {
    }

    @ReactMethod
    public void hideLoading() {
    }

    @ReactMethod
    public void shareMsg(ReadableMap options) {
    }

    @ReactMethod
    public void jumpTo(String url) {
    }

    @ReactMethod
    public void registerReceiver(String actionName) {
    }

    @ReactMethod
    public void unregisterReceiver(String actionName) {
    }

    @ReactMethod
    public void getWiFiSsid(Callback successCallback) {
    }

    @ReactMethod
    public void deviceIsCharging(Callback successCallback) {
    }

    @ReactMethod
    public void battery(Callback successCallback) {
    }

    @ReactMethod
    public void getRedPointVisibleForProduct(String uuid, String productId, Callback successCallback) {
    }

    @ReactMethod
    public void screenAlwaysOn(boolean enable) {
    }

    @ReactMethod
    public void setSystemBarColor(String stringColor) {
    }

    @ReactMethod
    public void back() {
    }

    @ReactMethod
    public void is24Hour(Callback successCallback) {
    }

    @ReactMethod
    public void getMobileInfo(Callback successCallback) {
    }

    @ReactMethod
    public void getAuthorizationStatus(String type, Callback successCallback) {
    }

    @ReactMethod
    public void getNetworkType(Callback successCallback) {
    }

    @ReactMethod
    public void openInnerH5(String url, ReadableMap urlParams) {
    }

    @ReactMethod
    public void showEditDialog(String title, String value, Callback successCallBack, Callback failureCallBack) {
    }

    @ReactMethod
    public void showPromptDialog(String title, String value, String content, Callback successCallBack, Callback failureCallBack) {
    }

    @ReactMethod
    public void simpleTipDialog(String str, Callback successCallBack) {
    }

    @ReactMethod
    public void simpleConfirmDialog(String title, String content, Callback successCallBack, Callback failureCallBack) {
    }

    /**
     * ReadableArray carries the JS array as passed; its element types are not checked here.
     */
    @ReactMethod
    public void bottomListDialog(ReadableArray params, String content, Callback successCallBack) {
    }
}
