/*
 * Holds error constants for MQTT operations, kept as two separate sets: int codes and string
 * codes.
 */
package com.tuya.sdk.mqttmanager.model;

/**
 * Every F00x string code begins with the two characters held in the private
 * MQTT_ERROR_CODE_PREFIX.
 */
public class MqttErrorCode {
    public static final int MQTT_ERROR_NEED_LOGIN = 1;

    /**
     * Unlike the F00x codes, this publish code is all digits and lacks that prefix.
     */
    public static final String DEV_PUBLISH_ERROR = "11005";
    /**
     * MQTT 建立连接异常
     */
    public static final String MQTT_CONNECT_EXCEPTION = "F005";
    /**
     * mqtt 连接断开异常
     */
    public static final String MQTT_CONNECT_LOST = "F004";
    /**
     * MQTT订阅多个topic 出现异常
     */
    public static final String MQTT_ERROR_SUBSCRIBES_EXCEPTION = "F003";
    /**
     * MQTT取消订阅topic 出现异常
     */
    public static final String MQTT_ERROR_UNSUBSCRIBE_EXCEPTION = "F001";

    /**
     * MQTT订阅单个topic 出现异常
     */
    public static final String MQTT_ERROR_SUBSCRIBE_EXCEPTION = "F002";

    /**
     * mqtt专用错误编码前缀
     */
    private static final String MQTT_ERROR_CODE_PREFIX = "F0";

    /**
     * 订阅失败错误码
     */
    public static final int MQTT_SUBSCRIBE_EXCEPTION = 3;

    /**
     * 订阅多个topic失败错误码
     */
    public static final int MQTT_SUBSCRIBES_EXCEPTION = 4;

}
