/*
 * Bridges an MQTT channel to React Native JavaScript. JS registers retained-channel listeners
 * keyed by protocol, or by device id plus protocol. Matching incoming messages are emitted to JS
 * as "receiveMqttData" events. Registering again under the same key unregisters the previous
 * listener and replaces it, and onHostDestroy unregisters the listeners in both maps. Outgoing
 * messages go through sendMqttDataWithDevId, which sendMqttData reaches after resolving a default
 * device id from the current activity, while topic subscribe and unsubscribe go to the MQTT server
 * instance of a plugin service.
 */
package com.tuya.smart.rnplugin.tyrctmqttmanager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.DeviceIdExtractor;
import com.calverex.smart.businessinject.BusinessInjectManager;
import unnamed.JsonBridgeUtils;
import unnamed.TuyaMqttChannelProvider;

public class TYRCTMqttManager extends ReactContextBaseJavaModule implements ITYRCTMqttManagerSpec, LifecycleEventListener {
    private static final String TAG = "TYRCTMqttManager";
    /**
     * Listeners from receiverMqttData, keyed by protocol number; registration replaces any
     * existing entry, so there is at most one per protocol.
     */
    private volatile HashMap<Integer, IThingMqttRetainChannelListener> mqttListenerMap = new HashMap<>();
    /**
     * Listeners from receiverMqttDataWithDevId, keyed by device id and protocol joined with an em
     * dash, e.g. device "abc" with protocol 4 gives "abc—4".
     */
    private volatile HashMap<String, IThingMqttRetainChannelListener> mqttListenerStringMap = new HashMap<>();

    public TYRCTMqttManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Cached result of getDeviceID, set to the empty string whenever no activity is current.
     */
    private String mDeviceId;

    /**
     * Resolves an id only while the cache is empty and an activity is current. The id extracted
     * from the activity is replaced by its parent device id when the device cache holds a bean
     * with a non-empty parent; a null bean keeps the extracted id. A non-empty cached value is
     * returned unchanged while an activity exists. With no activity the cache is reset to "", so
     * the next call made with an activity resolves again.
     */
    public String getDeviceID() {
        if (TextUtils.isEmpty(mDeviceId) && getCurrentActivity() != null) {
            mDeviceId = DeviceIdExtractor.extract(getCurrentActivity());
            DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mDeviceId);
            if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getParentDevId())) {
                mDeviceId = deviceBean.getParentDevId();
            }
        } else if (getCurrentActivity() == null) {
            mDeviceId = "";
        }
        return mDeviceId;
    }

    @Override
    public void initialize() {
        // Registering as a lifecycle listener is what makes onHostDestroy run for this module.
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().addLifecycleEventListener(this);
        }
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Unregisters every listener held in either map from the channel provider when the host
        // goes away.
        if (mqttListenerMap.size() > 0) {
            Iterator<Map.Entry<Integer, IThingMqttRetainChannelListener>> iterator = mqttListenerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, IThingMqttRetainChannelListener> next = iterator.next();
                TuyaMqttChannelProvider.getInstance().unRegisterMqttRetainChannelListener(next.getValue());
            }
        }
        if (mqttListenerStringMap.size() > 0) {
            Iterator<Map.Entry<String, IThingMqttRetainChannelListener>> iterator = mqttListenerStringMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, IThingMqttRetainChannelListener> next = iterator.next();
                TuyaMqttChannelProvider.getInstance().unRegisterMqttRetainChannelListener(next.getValue());
            }
        }
    }

    @Override
    public String getName() {
        // Name JavaScript uses to find this module among the native modules.
        return "TYRCTMqttManager";
    }

    /**
     * Both listener kinds deliver through here, as a "receiveMqttData" device event carrying the
     * given map.
     */
    public void receiveMqttData(ReadableMap readableMap) {
        if (getReactApplicationContext() != null) {
            try {
                DeviceEventManagerModule.RCTDeviceEventEmitter emit = getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
                emit.emit("receiveMqttData", readableMap);
            } catch (RuntimeException e) {
                L.e(TAG, "java.lang.RuntimeException: Trying to invoke Javascript before CatalystInstance has been set!");
            }
        }
    }

    @ReactMethod
    public void receiverMqttData(final int mqttProtocol) {
        if (mqttListenerMap.containsKey(mqttProtocol)) {
            // Unregistering the old listener first means repeated calls for one protocol never
            // leave two listeners emitting duplicates.
            TuyaMqttChannelProvider.getInstance().unRegisterMqttRetainChannelListener(mqttListenerMap.get(mqttProtocol));
            mqttListenerMap.remove(mqttListenerMap.remove(mqttProtocol));
        }
        IThingMqttRetainChannelListener mqttRetainChannelListener = new IThingMqttRetainChannelListener() {
            @Override
            public void onMessageReceived(MqttMessageBean bean) {
                if (bean.getProtocol() == mqttProtocol && bean.getData() != null) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("protocol", bean.getProtocol());
                    map.putMap("data", JsonBridgeUtils.toWritableMap(bean.getData().getJSONObject("data")));
                    receiveMqttData(map);
                }
            }
        };

        // Registered before being stored; the stored entry is what later re-registration and
        // onHostDestroy use to unregister it.
        TuyaMqttChannelProvider.getInstance().registerMqttRetainChannelListener(mqttRetainChannelListener);
        mqttListenerMap.put(mqttProtocol, mqttRetainChannelListener);
    }

    @ReactMethod
    public void receiverMqttDataWithDevId(final String devID, final int mqttProtocol) {
        String mapKey = devID + "—" + mqttProtocol;
        if (mqttListenerStringMap.containsKey(mapKey)) {
            TuyaMqttChannelProvider.getInstance().unRegisterMqttRetainChannelListener(mqttListenerStringMap.get(mapKey));
            mqttListenerStringMap.remove(mapKey);
        }
        IThingMqttRetainChannelListener mqttRetainChannelListener = new IThingMqttRetainChannelListener() {
            @Override
            public void onMessageReceived(MqttMessageBean bean) {
                JSONObject data = bean.getData();
                if (data == null) {
                    return;
                }
                JSONObject dataNet = data.getJSONObject("data");
                if (dataNet == null) {
                    return;
                }
                String devIdNet = dataNet.getString("devId");
                // TextUtils.equals treats two nulls as equal, so a null devID matches messages
                // whose inner object has no devId.
                if (bean.getProtocol() == mqttProtocol && TextUtils.equals(devIdNet, devID)) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("protocol", bean.getProtocol());
                    map.putMap("data", JsonBridgeUtils.toWritableMap(bean.getData().getJSONObject("data")));
                    receiveMqttData(map);
                }
            }
        };

        TuyaMqttChannelProvider.getInstance().registerMqttRetainChannelListener(mqttRetainChannelListener);
        mqttListenerStringMap.put(mapKey, mqttRetainChannelListener);
    }

    @ReactMethod
    public void sendMqttData(final int mqttProtocol, ReadableMap map, final Callback successCallback, final Callback errorCallback) {
        // The target is getDeviceID(), which is "" when no activity is current.
        sendMqttDataWithDevId(getDeviceID(), mqttProtocol, map, successCallback, errorCallback);
    }

    @ReactMethod
    public void sendMqttDataWithDevId(String devID, int protocol, ReadableMap msg, final Callback successCallback, final Callback errorCallback) {
        if (msg != null) {
            IThingMqttChannel dev = TuyaMqttChannelProvider.getInstance();
            HashMap<String, Object> dataMap = msg.toHashMap();

            // A React Native callback may be invoked only once, so each outcome has its own flag;
            // success and failure are tracked separately.
            final int[] isCalled = {0, 0}; // 成功 失败
            dev.sendDeviceMqttMessage(
                    devID, dataMap, protocol, new IResultCallback() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            if (errorCallback != null && isCalled[1] == 0) {
                                // Only the message reaches JS; errorCode is not passed on.
                                errorCallback.invoke(JsonBridgeUtils.errorResult(errorMessage));
                                isCalled[1] = 1;
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (successCallback != null && isCalled[0] == 0) {
                                successCallback.invoke(JsonBridgeUtils.successResult("TY_SUCCESS"));
                                isCalled[0] = 1;
                            }
                        }
                    });
        }
    }

    @ReactMethod
    public void subscribeTopic(final String topic, final Callback successCallback, final Callback errorCallback) {
        PluginManager.service(IThingMqttPlugin.class).getMqttServerInstance().subscribe(topic, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                WritableMap map = Arguments.createMap();
                map.putString("errorCode", errorCode);
                map.putString("errorMsg", errorMessage);
                errorCallback.invoke(map);
            }

            @Override
            public void onSuccess() {
                WritableMap map = Arguments.createMap();
                map.putBoolean("result", true);
                successCallback.invoke(map);
            }
        });
    }

    @ReactMethod
    public void unSubscribeTopic(final String topic, final Callback successCallback, final Callback errorCallback) {
        PluginManager.service(IThingMqttPlugin.class).getMqttServerInstance().unSubscribe(topic, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                WritableMap map = Arguments.createMap();
                map.putString("errorCode", errorCode);
                map.putString("errorMsg", errorMessage);
                errorCallback.invoke(map);
            }

            @Override
            public void onSuccess() {
                WritableMap map = Arguments.createMap();
                map.putBoolean("result", true);
                successCallback.invoke(map);
            }
        });
    }

}
