/*
 * Declares the MQTT client contract: connection control, registration of status callbacks and of
 * parse listeners for incoming messages, and publish, subscribe and unsubscribe calls that report
 * their outcome through IResultCallback.
 */
package com.calverex.smart.interior.mqtt;

import com.calverex.smart.interior.mqtt.MqttMessageRespParseListener;
import com.calverex.smart.interior.mqtt.MqttFlowRespParseListener;
import com.calverex.smart.interior.mqtt.PublishAndDeliveryCallback;

import com.calverex.smart.interior.mqtt.IMqttServerStatusCallback;

import com.tuya.smart.android.config.api.ITuyaGetBaseConfig;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import com.calverex.smart.sdk.api.IResultCallback;



public interface IMqttServer {
    /**
     * 叫醒 mqtt
     */
    void connect();

    void close();

    /**
     * 链接 mqtt
     */
    void rawConnect();

    void justConnect();

    /**
     * 断开连接 mqtt
     */
    void justClose();

    void registerMqttCallback(IMqttServerStatusCallback callback);

    void unRegisterMqttCallback(IMqttServerStatusCallback callback);

    void publishDevice(MqttPublishDeviceBuilder builder, IResultCallback callback);

    /**
     * This overload adds a PublishAndDeliveryCallback, whose publishComplete and deliveryComplete
     * methods report, per topic and request id, the publish step and the delivery step separately.
     */
    void publishDevice(MqttPublishDeviceBuilder builder, PublishAndDeliveryCallback publishAndDeliveryCallback, IResultCallback callback);

    void subscribe(String topic, IResultCallback callback);

    /**
     * Each listener registered here has a matching unregister method below, and flow-response
     * listeners follow the same pairing.
     */
    void registerMqttMessageParserListener(MqttMessageRespParseListener listener);

    void unRegisterMqttMessageParserListener(MqttMessageRespParseListener listener);

    void registerMqttFlowRespParseListener(MqttFlowRespParseListener listener);

    void unRegisterMqttFlowRespParseListener(MqttFlowRespParseListener listener);

    /**
     * The raw publish takes a byte payload and returns the Paho delivery token, so the caller can
     * follow that message beyond the result callback.
     */
    IMqttDeliveryToken publish(String topic, byte[] payload, IResultCallback callback);

    void unSubscribe(String topic, IResultCallback callback);

    void setMqttConfigTransfer(ITuyaGetBaseConfig tuyaGetBaseDomainConfig);

    boolean isRealConnect();
}
