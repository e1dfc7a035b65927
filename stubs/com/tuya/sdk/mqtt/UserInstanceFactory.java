package com.tuya.sdk.mqtt;

import com.calverex.smart.interior.mqtt.IMqttServer;
import com.calverex.smart.interior.mqtt.IMqttServerStatusCallback;
import com.calverex.smart.interior.mqtt.MqttFlowRespParseListener;
import com.calverex.smart.interior.mqtt.MqttMessageRespParseListener;
import com.calverex.smart.interior.mqtt.MqttPublishDeviceBuilder;
import com.calverex.smart.interior.mqtt.PublishAndDeliveryCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.sdk.mqttmanager.model.MqttErrorCode;
import com.tuya.smart.android.config.api.ITuyaGetBaseConfig;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Plain stand-in for the device channel: the MQTT server link to the cloud's broker, a server that
 * commands the devices, which is not part of this program. It never connects: a connect reports a
 * connection error to the status callbacks, publishes and subscribes fail with the MQTT error
 * codes, and no message arrives for the parser listeners, which are only kept.
 */
public class UserInstanceFactory {

    private static final IMqttServer INSTANCE = new IMqttServer() {
        private final Set<IMqttServerStatusCallback> statusCallbacks = new CopyOnWriteArraySet<>();
        private final Set<Object> parserListeners = new CopyOnWriteArraySet<>();

        @Override
        public void connect() {
            rawConnect();
        }

        @Override
        public void close() {
        }

        // Each registered callback hears the error at once, on the caller's thread, with the
        // current time in milliseconds as the second argument.
        @Override
        public void rawConnect() {
            for (IMqttServerStatusCallback callback : statusCallbacks) {
                callback.onConnectError("no MQTT broker", String.valueOf(System.currentTimeMillis()));
            }
        }

        @Override
        public void justConnect() {
            rawConnect();
        }

        @Override
        public void justClose() {
        }

        @Override
        public void registerMqttCallback(IMqttServerStatusCallback callback) {
            statusCallbacks.add(callback);
        }

        @Override
        public void unRegisterMqttCallback(IMqttServerStatusCallback callback) {
            statusCallbacks.remove(callback);
        }

        @Override
        public void publishDevice(MqttPublishDeviceBuilder builder, IResultCallback callback) {
            publishDevice(builder, null, callback);
        }

        @Override
        public void publishDevice(MqttPublishDeviceBuilder builder, PublishAndDeliveryCallback publishAndDeliveryCallback, IResultCallback callback) {
            fail(callback, MqttErrorCode.DEV_PUBLISH_ERROR);
        }

        @Override
        public void subscribe(String topic, IResultCallback callback) {
            fail(callback, MqttErrorCode.MQTT_ERROR_SUBSCRIBE_EXCEPTION);
        }

        @Override
        public void registerMqttMessageParserListener(MqttMessageRespParseListener listener) {
            parserListeners.add(listener);
        }

        @Override
        public void unRegisterMqttMessageParserListener(MqttMessageRespParseListener listener) {
            parserListeners.remove(listener);
        }

        @Override
        public void registerMqttFlowRespParseListener(MqttFlowRespParseListener listener) {
            parserListeners.add(listener);
        }

        @Override
        public void unRegisterMqttFlowRespParseListener(MqttFlowRespParseListener listener) {
            parserListeners.remove(listener);
        }

        @Override
        public IMqttDeliveryToken publish(String topic, byte[] payload, IResultCallback callback) {
            fail(callback, MqttErrorCode.DEV_PUBLISH_ERROR);
            return null;
        }

        @Override
        public void unSubscribe(String topic, IResultCallback callback) {
            fail(callback, MqttErrorCode.MQTT_ERROR_UNSUBSCRIBE_EXCEPTION);
        }

        @Override
        public void setMqttConfigTransfer(ITuyaGetBaseConfig tuyaGetBaseDomainConfig) {
        }

        @Override
        public boolean isRealConnect() {
            return false;
        }

        private void fail(IResultCallback callback, String code) {
            if (callback != null) {
                callback.onError(code, "MQTT is not connected");
            }
        }
    };

    public static IMqttServer getInstance() {
        return INSTANCE;
    }
}
