package com.calverex.smart.interior.mqtt;

/**
 * The request that IMqttServer.publishDevice sends to a device. No caller in this program builds
 * one, so it holds no fields yet.
 */
public class MqttPublishDeviceBuilder {
}
