/*
 * Holds protocol version floats and topic prefix strings.
 */
package com.tuya.sdk.device.config;

/**
 * Description :  mqtt topic config
 */
public class MqttConfig {

    public static final float PV = 2.0f;
    public static final float PV_1_1 = 1.1f;
    public static final float PV_2_1 = 2.1f;
    public static final float PV_2_2 = 2.2f;
    /**
     * LAST_PV holds the same value as PV_2_2, which is 2.2f.
     */
    public static final float LAST_PV = 2.2f;

    public static final String userTopicSuffix = "smart/mb/";
    /**
     * Both are built by concatenation, so upTopicSuffix is smart/mb/in/ and downTopicSuffix is
     * smart/mb/out/, with userTopicSuffix as their shared prefix.
     */
    public static final String upTopicSuffix = userTopicSuffix + "in/";
    public static final String downTopicSuffix = userTopicSuffix + "out/";
    public static final String TOPIC_GROUP = "m/dg/";
    public static final String downCameraTopicSuffix = "m/w/";
    public static final String homeTopicSuffix = "m/ug/";
}
