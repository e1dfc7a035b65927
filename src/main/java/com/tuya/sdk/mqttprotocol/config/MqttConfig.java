/*
 * Holds fixed MQTT settings shared by the protocol code: protocol version numbers, connection
 * options, topic prefixes and retry timing. MqttControlModel compares a message's version string
 * against LAST_PV, PV_2_1, PV and PV_1_1 to pick a control class.
 */
package com.tuya.sdk.mqttprotocol.config;

public class MqttConfig {
    public static final float PV = 2.0f;
    public static final float PV_2_1 = 2.1f;
    public static final float PV_1_1 = 1.1f;
    public static final float PV_2_2 = 2.2f;
    /**
     * Points at the newest version, so MqttControlModel's first check follows it if it is moved.
     */
    public static final float LAST_PV = PV_2_2;
    public static final String PV_STR_1_1 = "1.1";

    public static final int qos = 1;
    public static final int keepalive = 60;
    public static final boolean cleanSession = true;
    public static final boolean retained = false;
    public static final boolean ssl = false;
    public static int ssl_port = 8883;
    public static final int port = 1883;
    public static final String ssl_key = "";
    public static final String ssl_password = "";


    public static final String upTopicSuffix = "smart/mb/in/";
    public static final String downTopicSuffix = "smart/mb/out/";
    public static final String willTopic = "tuya/smart/will";
    public static final int S_PRO_DP_UPDATE = 4;
    public static final int S_PRO_OTA_PROGRESS = 16;

    // 重连时间间隔
    public static final int retryPeroid = 1500;
    public static final int retryPeroid_network = 30000;
    public static final int timeout = 15;
    /**
     * 家状态（ug）下行topic
     */
    public static final String homeTopicSuffix = "m/ug/";
    public static final String downCameraTopicSuffix = "m/w/";
}
