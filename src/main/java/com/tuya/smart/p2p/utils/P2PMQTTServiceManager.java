/*
 * Adapts a camera instance and a device-plugin MQTT channel into the IMqttServiceUtils contract.
 * Incoming retained-channel messages pass through mqttListener, which forwards only protocols 1
 * and 303 to the single callback stored by registerDeviceOnlineListener. registerMqtt302 wraps the
 * caller's callback twice, once for MQTT and once for LAN delivery, so both channels log receipt
 * and then reach the same callback. send302MessageThroughMqtt looks up the camera and the device,
 * parses the JSON once and publishes it over LAN or MQTT, logging the attempt and its result. All
 * of this logging goes through sendIPCExtraDataLog.
 */
package com.tuya.smart.p2p.utils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.tuya.smart.android.camera.api.ITuyaHomeCamera;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.tuya.smart.p2p.toolkit.api.IStatEvent;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

import unnamed.DefaultStatEvent;
import com.tuya.sdk.os.TuyaOSCamera;
import unnamed.P2PToolkit;

/**
 * @see P2PMQTTServiceManager#newInstance()
 */
@Keep()
public class P2PMQTTServiceManager implements IMqttServiceUtils {
    public static final String TAG = "MqttServiceUtils";

    /**
     * Protocol numbers accepted by mqttListener; messages carrying any other protocol are only
     * logged.
     */
    public static final int S_PRO_CAMERA_1_COMMAND = 1;

    public static final int S_PRO_CAMERA_303_COMMAND = 303;

    /**
     * Holds the callback from the latest registerDeviceOnlineListener call, so a second
     * registration replaces the first. While it is null, matching messages are dropped.
     */
    public ITuyaGetBeanCallback<MqttMessageBean> callback;

    /**
     * A single final listener per instance lets unregisterDeviceOnlineListener remove exactly the
     * object that was registered.
     */
    public final IThingMqttRetainChannelListener mqttListener = new IThingMqttRetainChannelListener() {
        @Override
        public void onMessageReceived(MqttMessageBean mqttMessageBean) {
            L.i(TAG, "mq Protocol --- " + mqttMessageBean.getProtocol());
            // Forwarding needs both a matching protocol and a non-null callback. For example,
            // protocol 303 with a callback set is delivered, while protocol 4 is logged here and
            // then dropped.
            if ((mqttMessageBean.getProtocol() == S_PRO_CAMERA_1_COMMAND || mqttMessageBean.getProtocol() == S_PRO_CAMERA_303_COMMAND) && null != callback) {
                callback.onResult(mqttMessageBean);
            }
        }
    };

    /**
     * Prefers the stat event configured on the toolkit builder. When none is set, each call
     * creates a new DefaultStatEvent for that one log.
     */
    private void sendIPCExtraDataLog(Map<String, Object> map) {
        IStatEvent statEvent = P2PToolkit.getBuilder().getStatEvent();
        if (statEvent == null) {
            statEvent = new DefaultStatEvent();
        }
        statEvent.sendIPCExtraDataLog(map);
    }

    /**
     * Returns null when the device plugin service is absent, when it has no device list manager,
     * or when that manager's getDev returns null. send302MessageThroughMqtt uses the null to
     * abort.
     */
    private DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) {
            return null;
        }

        IThingDeviceListManager deviceListManager = plugin.getFenriRaDeviceInstance();
        return deviceListManager == null ? null : deviceListManager.getDev(devId);
    }

    /**
     * Returns null when no IThingDevicePlugin service is registered.
     */
    public static IThingMqttChannel getMqttChannelInstance() {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);

        return plugin == null ? null : plugin.getMqttChannelInstance();
    }

    /**
     * Each call builds a separate instance with its own callback and listener. The instance that
     * registered must therefore also be the one that unregisters.
     */
    public static IMqttServiceUtils newInstance() {
        return new P2PMQTTServiceManager();
    }

    @Override
    public ITuyaHomeCamera getHomeCamera() {
        return TuyaOSCamera.getCameraInstance();
    }

    @Override
    public boolean isMqttConnected() {
        // Without a camera instance the connection is reported as false. Otherwise the camera's
        // real MQTT connection state is returned.
        if (getHomeCamera() != null) {
            return getHomeCamera().isMqttRealConnect();
        }
        return false;
    }

    @Override
    public void registerDeviceOnlineListener(ITuyaGetBeanCallback<MqttMessageBean> resultCallback) {
        // The callback is stored before the listener is attached, so a message that arrives right
        // after registration already finds it.
        this.callback = resultCallback;
        getMqttChannelInstance().registerMqttRetainChannelListener(mqttListener);
    }

    @Override
    public void sendMessage(String devId, String pv, String key, boolean byLan) {

    }

    @Override
    public void unregisterDeviceOnlineListener() {
        getMqttChannelInstance().unRegisterMqttRetainChannelListener(mqttListener);
    }

    /**
     * 302 通道监听，mqtt 与局域网方式
     *
     * @param resultCallback 注册监听
     */
    @Override
    public void registerMqtt302(ITuyaGetBeanCallback<String> resultCallback) {
        ITuyaHomeCamera homeCamera = getHomeCamera();
        if (homeCamera != null) {
            // Does nothing when there is no camera. The MQTT wrapper logs the signal under
            // "p2p_3.0_mqtt_msg_recv" before forwarding, so receipt is recorded even if
            // resultCallback is null.
            ITuyaGetBeanCallback<String> callback302 = new ITuyaGetBeanCallback<String>() {
                @Override
                public void onResult(String s) {
                    L.i("send302MessageThroughMqtt", "onResult: " + s);
                    Map<String, Object> extraDataLogMap = new HashMap<>();
                    extraDataLogMap.put("p2p_3.0_mqtt_msg_recv", "ok");
                    extraDataLogMap.put("signal", s);
                    sendIPCExtraDataLog(extraDataLogMap);
                    if (resultCallback != null) {
                        resultCallback.onResult(s);
                    }
                }
            };
            homeCamera.registerCameraP2P302Listener(callback302);

            //局域网 302 消息监听
            ITuyaGetBeanCallback<String> hardware302 = new ITuyaGetBeanCallback<String>() {
                @Override
                public void onResult(String s) {
                    L.i("send302MessageThroughMqtt", "by lan onResult: " + s);
                    Map<String, Object> extraDataLogMap = new HashMap<>();
                    extraDataLogMap.put("p2p_3_0_lan_mode_msg_recv", "ok");
                    extraDataLogMap.put("signal", s);
                    sendIPCExtraDataLog(extraDataLogMap);
                    if (resultCallback != null) {
                        resultCallback.onResult(s);
                    }
                }
            };
            homeCamera.registerHardwareP2P302Listener(hardware302);

        }
    }

    @Override
    public void unregisterMqtt302() {
        ITuyaHomeCamera homeCamera = getHomeCamera();
        if (homeCamera != null) {
            homeCamera.unRegisterCameraP2P302Listener(null);
            homeCamera.unregisterHardwareP2P302Listener(null);
        }
    }

    /**
     * 302 通道，走 mqtt 或局域网
     *
     * @param byLan       true:局域网 ，false:走 mqtt
     * @param devId       devId
     * @param fileMsgJson 文件传输内容
     */

    @Override
    public void send302MessageThroughMqtt(boolean byLan, String devId, String fileMsgJson) {
        ITuyaHomeCamera homeCamera = getHomeCamera();
        // Returns silently when the camera or the device bean is missing, and no log entry is
        // written in that case.
        if (homeCamera == null) {
            return;
        }

        DeviceBean deviceBean = getDeviceBean(devId);
        if (deviceBean == null) {
            return;
        }

        L.i("send302MessageThroughMqtt", "is by lan " + byLan);

        // The payload is parsed once, before the channel is chosen, so both branches publish the
        // same JSONObject.
        JSONObject jsonObject = JSON.parseObject(fileMsgJson);
        if (byLan) {
            //局域网
            Map<String, Object> extraData1 = new HashMap<>();
            extraData1.put("p2p_3_0_lan_mode_send", fileMsgJson);
            sendIPCExtraDataLog(extraData1);
            homeCamera.lan302Publish(devId, jsonObject, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.i("send302MessageThroughMqtt", " by lan onError code " + code + " error " + error);
                    Map<String, Object> extraDataLogMap = new HashMap<>();
                    extraDataLogMap.put("p2p_3_0_lan_mode_send_result", "failure");
                    extraDataLogMap.put("signal", fileMsgJson);
                    // On LAN failure, errCode receives the error text. The code value appears only
                    // in the local log line.
                    extraDataLogMap.put("errCode", error);
                    sendIPCExtraDataLog(extraDataLogMap);
                }

                @Override
                public void onSuccess() {
                    L.i("send302MessageThroughMqtt", " by lan success 302");
                    Map<String, Object> extraDataLogMap = new HashMap<>();
                    extraDataLogMap.put("p2p_3_0_lan_mode_send_result", "ok");
                    extraDataLogMap.put("signal", fileMsgJson);
                    sendIPCExtraDataLog(extraDataLogMap);
                }
            });

        } else {
            // mqtt
            Map<String, Object> extraData1 = new HashMap<>();
            extraData1.put("p2p_3.0_mqtt_send", fileMsgJson);
            sendIPCExtraDataLog(extraData1);
            // The MQTT path needs the device's pv and local key from its DeviceBean and sends the
            // message as protocol 302.
            homeCamera.publish(devId, deviceBean.getPv(), deviceBean.getLocalKey(),
                    jsonObject, 302, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            L.i("send302MessageThroughMqtt", "onError code " + code + " error " + error);
                            Map<String, Object> extraDataLogMap = new HashMap<>();
                            extraDataLogMap.put("p2p_3.0_mqtt_result", "failure");
                            // Unlike the LAN branch, MQTT results store the error text or an empty
                            // string under "signal" rather than the payload.
                            extraDataLogMap.put("signal", error);
                            sendIPCExtraDataLog(extraDataLogMap);
                        }

                        @Override
                        public void onSuccess() {
                            L.i("send302MessageThroughMqtt", " success ");
                            Map<String, Object> extraDataLogMap = new HashMap<>();
                            extraDataLogMap.put("p2p_3.0_mqtt_result", "ok");
                            extraDataLogMap.put("signal", "");
                            sendIPCExtraDataLog(extraDataLogMap);
                        }
                    });
        }

    }

}
