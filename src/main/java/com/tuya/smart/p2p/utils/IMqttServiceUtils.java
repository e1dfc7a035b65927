package com.tuya.smart.p2p.utils;

import androidx.annotation.Keep;

import com.tuya.smart.android.camera.api.ITuyaHomeCamera;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;

/**
 * Kept from shrinking so the implementation can be looked up by name.
 */
@Keep()
public interface IMqttServiceUtils {

    /**
     * 获取 homeCamera 实例
     *
     * @return ITuyaHomeCamera
     */
    ITuyaHomeCamera getHomeCamera();

    /**
     * mqtt 在线实际情况
     *
     * @return isMqttOnline
     */
    boolean isMqttConnected();

    /**
     * 注册 mqtt 监听
     *
     * @param resultCallback 结果回调 {@link P2PMQTTServiceManager#registerDeviceOnlineListener}
     */
    void registerDeviceOnlineListener(ITuyaGetBeanCallback<MqttMessageBean> resultCallback);

    /**
     * 销毁 mqtt 监听
     */
    void unregisterDeviceOnlineListener();

    /**
     * 注册 302 协议监听
     *
     * @param resultCallback 结果回调 {@link P2PMQTTServiceManager#registerMqtt302}
     */
    void registerMqtt302(ITuyaGetBeanCallback<String> resultCallback);

    /**
     * 注销 302 协议监听
     */
    void unregisterMqtt302();

    /**
     * 发送 302 数据
     *
     * @param byLan       发送通道 true:局域网 false:走 mqtt
     * @param devId       需要发送的设备 id
     * @param fileMsgJson 待发送的数据
     */
    void send302MessageThroughMqtt(boolean byLan, String devId, String fileMsgJson);

    /**
     * 发送 mqtt 数据
     *
     * @param devId  设备 id
     * @param pv     协议版本
     * @param key    设备密钥
     * @param byLan  是否走局域网
     */
    void sendMessage(String devId, String pv, String key, boolean byLan);
}
