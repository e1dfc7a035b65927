/*
 * Sends MQTT trace output to the app logger: debug at info level, errors at error level, and
 * exceptions as error text with only the exception's message appended.
 */
package com.tuya.sdk.mqtt;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.mqtt.MqttTraceHandler;

public class TuyaMqttTraceHandler implements MqttTraceHandler {
    @Override
    public void traceDebug(String tag, String message) {
        L.i(tag , message);
    }

    @Override
    public void traceError(String tag, String message) {
        L.e(tag , message);
    }

    @Override
    public void traceException(String tag, String message, Exception e) {
        L.e(tag , message + ": " + e.getMessage());
    }
}
