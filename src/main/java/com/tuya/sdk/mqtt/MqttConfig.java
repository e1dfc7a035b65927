/*
 * Holds settings for the MQTT client: broker ports, topic prefixes, session, QoS and keepalive
 * values, retry delays and protocol version numbers.
 */
package com.tuya.sdk.mqtt;

/**
 * Mqtt常量配置
 */

public class MqttConfig {
    public static final String downTopicSuffix = "smart/mb/out/";
    public static final String downCameraTopicSuffix = "m/w/";
    public static final String willTopic = "tuya/smart/will";
    public static final int port = 1883;

    /**
     * ssl加密mqtt的端口
     */
    public static int ssl_port = 8883;
    public static final boolean ssl = false;
    public static final String ssl_key = "";
    public static final String ssl_password = "";
    /**
     * This field is not final, unlike most here, so it can be reassigned at runtime to change the
     * in-flight message limit.
     */
    public static int maxInflight = 30;
    public static final boolean cleanSession = true;
    public static final int keepalive = 60;
    public static final int qos = 1;
    public static final boolean retained = false;
    public static final int timeout = 15;
    public static final int retryPeroid = 1500;
    /**
     * The network retry value is twenty times the plain one (30000 versus 1500).
     */
    public static final int retryPeroid_network = 30000;

    public static final float PV = 2.0f;
    public static final float PV_2_2 = 2.2f;
    public static final float PV_2_1 = 2.1f;
    /**
     * LAST_PV equals PV_2_2, the highest of the float versions listed.
     */
    public static final float LAST_PV = 2.2f;

    public static final float PV_1_1 = 1.1f;
    public static final String PV_STR_1_1 = "1.1";

}
