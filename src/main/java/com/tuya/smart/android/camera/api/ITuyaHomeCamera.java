package com.tuya.smart.android.camera.api;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;

/**
 * The older SDK's camera message channel, handed out by the camera plugin: it publishes a
 * camera's MQTT commands (302 for P2P signalling, 308) over the cloud or the LAN and passes the
 * messages that arrive to the registered listeners.
 */
public interface ITuyaHomeCamera {

    void publish(String devId, String pv, String localKey, JSONObject data, int command, IResultCallback callback);

    void publish(String devId, String pv, String localKey, JSONObject data, int command);

    void lan302Publish(String devId, JSONObject data, IResultCallback callback);

    void registerCameraP2P302Listener(ITuyaGetBeanCallback<String> listener);

    void unRegisterCameraP2P302Listener(ITuyaGetBeanCallback<String> listener);

    void registerHardwareP2P302Listener(ITuyaGetBeanCallback<String> listener);

    void unregisterHardwareP2P302Listener(ITuyaGetBeanCallback<String> listener);

    void registerCamera308Listener(ITuyaGetBeanCallback<String> listener);

    boolean isMqttRealConnect();
}
