/*
 * Defines the string error codes handed to callbacks by MQTT control and message parsing. Codes
 * starting with 11 are for sending dps, 102 for offline sends and 12 for received messages;
 * MsgProtocol.deliver reports 12001 and 12003.
 */
package com.tuya.sdk.mqttprotocol.config;

/**
 * mqtt控制错误码
 */
public class MqttControlErrorCode {

    private static final String MQTT_ERROR_CODE_PREFIX = "F1";


    /**
     * Built from the prefix, so its value is "F1" + "01" = "F101", unlike the plain numeric codes
     * below.
     */
    public static final String DEV_LOCALKEY_IS_EMPTY = MQTT_ERROR_CODE_PREFIX + "01";//设备不含有localKey


    public static final String DEV_PUBLISH_DPS_FAILURE_WITH_DP_FORMAT_ERROR = "11001"; //发送dps时dps的数据格式无效
    public static final String DEV_PUBLISH_DPS_FAILURE_WITH_DEV_REMOVED = "11002";    //发送dps时设备已经不存在
    public static final String DEV_PUBLISH_DPS_FAILURE_WITH_AES_BYTES_IS_NULL = "11003"; //发送dps加密后的bytes为空
    public static final String DEV_PUBLISH_DPS_FAILURE_WITH_SIGN_IS_NULL = "11004"; //发送dps签名为空
    public static final String DEV_PUBLISH_ERROR = "11005"; //发送dps时未知错误
    public static final String DEV_PUBLISH_DPS_DATA_IS_NULL = "11009"; //发送dps时数据为空
    /**
     * Sits in the 102xx offline range next to 10201 and 10202 rather than with the 11xxx send
     * failures.
     */
    public static final String DEV_PUBLISH_DPS_FAILURE_WITH_OFFLINE = "10203"; //发送dps离线设备



    public static final String DEV_PUBLISH_DPS_BY_INTRANET_FAILURE_WITH_OFFLINE = "10201"; //局域网离线发送dps下发失败

    public static final String DEV_PUBLISH_DPS_BY_CLOUD_FAILURE_WITH_OFFLINE = "10202"; //云端离线发送dps下发失败

    public static final String MESSAGE_RECEIVED_PARSE_ERROR = "12001"; //接收消息解析错误

    public static final String MESSAGE_RECEIVED_SIGN_NOT_EQUAL = "12002"; //接收消息签名验证失败

    public static final String MESSAGE_RECEIVED_DATA_DATED = "12003";  // 接收消息已经过期

    public static final String MESSAGE_RECEIVED_PROTOCOL_NOT_EXIST = "12004";  // 协议不存在



}
