/*
 * Defines the MQTT client operations: connect, check whether the link is really up, close,
 * subscribe to one topic or to an array of topics with an array of QoS levels, unsubscribe, and
 * publish a byte payload.
 */
package com.tuya.sdk.mqttmanager.api;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;

/**
 * Outcomes arrive through an IMqttResultCallback, and publish also returns the Paho delivery token
 * for that message.
 */
public interface IMqttModel {

    /**
     * 建立MQTT连接
     */
    void connect();

    /**
     * 是否真正连接
     */
    boolean isRealConnect();

    /**
     * 关闭连接
     */
    void close();

    /**
     * 订阅单个topic
     */
    void subscribe(String topic, int qos, IMqttResultCallback iResultCallback);

    /**
     * 订阅多个topic
     */
    void subscribe(String[] topics, int[] qos, IMqttResultCallback iResultCallback);

    /**
     * 取消订阅topic
     */
    void unSubscribe(String topic, IMqttResultCallback iResultCallback);

    /**
     * 发送数据
     */
    IMqttDeliveryToken publish(String topic, byte[] payload, int qos, boolean retained, IMqttResultCallback iResultCallback);
}
