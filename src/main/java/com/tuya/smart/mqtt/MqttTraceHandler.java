package com.tuya.smart.mqtt;

/**
 * Receives the MQTT client's trace lines: debug and error messages and exceptions, each with the
 * tag of the part that wrote it.
 */
public interface MqttTraceHandler {

    void traceDebug(String tag, String message);

    void traceError(String tag, String message);

    void traceException(String tag, String message, Exception e);
}
