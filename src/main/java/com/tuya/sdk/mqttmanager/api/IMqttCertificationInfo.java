package com.tuya.sdk.mqttmanager.api;

/**
 * Supplies the MQTT login username and password, plus the user's own topic.
 */
public interface IMqttCertificationInfo {

    String getUsername();

    /**
     * 密码
     */
    String getPassword();

    /**
     * 用户自己的topic
     */
    String getUserTopic();
}
