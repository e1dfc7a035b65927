/*
 * Builds one channel context per module, and every other member works through it. The constructor
 * subscribes to host events, fills the context extras from the React context, subscribes to a bus
 * key derived from the context on a background executor, and asks UniChannel for constants.
 * JavaScript calls universalApi with an id, an API name and data, and gets results through two
 * callbacks. Bus events are pushed to JavaScript as "eventHandler" device events. onHostDestroy
 * removes the observer and listeners and destroys the channel context.
 */
package com.tuya.smart.rnplugin.tyrctpbtbridgemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PluginPermissionListener;
import com.calverex.android.eventbus.ThingLiveBus;
import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;

import java.util.HashMap;
import java.util.Map;

import unnamed.BundleUtils;
import unnamed.I18nUtils;
import unnamed.ThreadPools;
import unnamed.UniChannel;

/**
 * Generic bridge that routes named API calls and global events through UniChannel. It also
 * forwards activity results, host lifecycle events and permission results to the same plug-in
 * API context (TUNIContext, of the RN channel).
 */
@ReactModule(name = "TYRCTPBTBridgeManager")
public class TYRCTPBTBridgeManager extends ReactContextBaseJavaModule implements ITYRCTPBTBridgeManagerSpec, LifecycleEventListener, PluginPermissionListener, ActivityEventListener {

    /**
     * The one context passed to every UniChannel call; its contextKey also names the bus stream
     * this module observes.
     */
    private TUNIContext mUniContext;
    /**
     * Stays null until requestConstants calls back, and both callbacks write it, so error text is
     * stored here the same way as a success result.
     */
    private String constantsJSONStr;
    /**
     * Set on the executor thread, not in the constructor; onHostDestroy skips removal while it is
     * still null.
     */
    private Observer<TUNIEvent> mEventObserver;

    public TYRCTPBTBridgeManager(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(this);
        reactContext.addLifecycleEventListener(this);
        reactContext.addPluginPermissionEventListener(this);

        mUniContext = new TUNIContext(reactContext, TUNIChannelType.RN);
        // 生成上下文
        if (reactContext.getExtra() != null) {
            // Only one device id is read, then wrapped as a one-element devIds array.
            String devId = reactContext.getExtra().getString("devId");
            Bundle bundle = new Bundle();
            bundle.putStringArray("devIds", new String[]{devId});
            // The language file path is derived from the same React context extras through
            // getI18nPath.
            bundle.putString("langFilePath", getI18nPath());
            mUniContext.setExtras(bundle);
        }

        // 全局事件通信, 注册 EventBus
        String eventKey = TUNIEventBus.contextKey(mUniContext);
        // The observer is created and attached on an executor thread, so the subscription may not
        // yet be in place when the constructor returns.
        ThreadPools.getExecutor().execute(() -> {
            // The observer is kept so that onHostDestroy can remove it.
            mEventObserver = (Observer<TUNIEvent>) event -> {
                if (null == event) {
                    return;
                }
                // Data always reaches JavaScript as a string: an empty string for null, JSON text
                // otherwise. eventName and taskId are left out when null, so an event named "x"
                // with data {"k":1} and no taskId becomes {eventName:"x", data:"{\"k\":1}"}.
                String data = null == event.data ? "" : JSON.toJSONString(event.data);
                WritableMap writableMap = Arguments.createMap();
                if (null != event.eventName) {
                    writableMap.putString("eventName", event.eventName);
                }
                writableMap.putString("data", data);
                if (null != event.taskId) {
                    writableMap.putString("taskId", event.taskId);
                }
                eventHandler(writableMap);
            };
            // observeForever has no lifecycle owner, so the observer stays attached until
            // onHostDestroy removes it by hand.
            ThingLiveBus.with(eventKey, TUNIEvent.class).observeForever(mEventObserver);
        });

        // The success and error callbacks do the same thing. Until either one fires, getConstants
        // falls back to the superclass result.
        UniChannel.requestConstants(
                mUniContext, new ITYUniChannelCallback() {
                    @Override
                    public void onResult(String s) {
                        constantsJSONStr = s;
                    }
                }, new ITYUniChannelCallback() {
                    @Override
                    public void onResult(String s) {
                        constantsJSONStr = s;
                    }
                });
    }

    private String getI18nPath() {
        return I18nUtils.getI18nPath(BundleUtils.fromExtras(getReactApplicationContext().getExtra()));
    }

    /**
     * Every bus event goes to JavaScript under the single device event name "eventHandler";
     * nothing is emitted when the React context is null.
     */
    public void eventHandler(ReadableMap writableMap) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("eventHandler", writableMap);
        }
    }

    @Override
    public Map<String, Object> getConstants() {
        if (constantsJSONStr != null) {
            HashMap<String, Object> map = new HashMap<>();
            // The parsed object sits under one key, so "{\"a\":1}" is exposed as
            // {constants:{a:1}}. Text that fastjson cannot parse as an object makes parseObject
            // throw.
            map.put("constants", JSON.parseObject(constantsJSONStr));
            return map;
        }
        return super.getConstants();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded whatever its request code, and UniChannel decides
        // which API it belongs to.
        UniChannel.onActivityResult(mUniContext, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onHostDestroy() {
        // The observer is removed first. The channel is then told the host was destroyed and the
        // context is destroyed, and last the three listeners registered in the constructor are
        // removed, so no later host callback reaches the destroyed context.
        if (mEventObserver != null) {
            ThingLiveBus.with(TUNIEventBus.contextKey(mUniContext), TUNIEvent.class).removeObserver(mEventObserver);
        }
        UniChannel.onHostDestroy(mUniContext);
        UniChannel.destroy(mUniContext);
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().removeActivityEventListener(this);
            getReactApplicationContext().removeLifecycleEventListener(this);
            getReactApplicationContext().removePluginPermissionEventListener(this);
        }
    }

    @Override
    public void onHostPause() {
        UniChannel.onHostPause(mUniContext);
    }

    @Override
    public void onHostResume() {
        UniChannel.onHostResume(mUniContext);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] permissions, int[] grants) {
        UniChannel.onRequestPermissionsResult(mUniContext, i, permissions, grants);

    }

    @ReactMethod
    public void universalApi(String onceId, String apiName, String data, final Callback successCallback, final Callback errorCallback) {
        // The current activity is read again on each call because it can change between calls;
        // getCurrentActivity returns null when there is none.
        mUniContext.setContext(getCurrentActivity());
        ITYUniChannelCallback successChannelCallback = new ITYUniChannelCallback() {
            @Override
            public void onResult(String data) {
                // A null callback silently drops the result; the same holds for errorCallback
                // below.
                if (successCallback == null) {
                    return;
                }
                successCallback.invoke(data);
            }
        };

        ITYUniChannelCallback errorChannelCallback = new ITYUniChannelCallback() {
            @Override
            public void onResult(String data) {
                if (errorCallback == null) {
                    return;
                }
                errorCallback.invoke(data);
            }
        };
        // onceId, apiName and data are passed through unchanged, and JavaScript gets the outcome
        // only through the two wrappers above.
        UniChannel.callApi(mUniContext, onceId, apiName, data, successChannelCallback, errorChannelCallback);
    }

    @Override
    @NonNull
    public String getName() {
        return "TYRCTPBTBridgeManager";
    }


}
