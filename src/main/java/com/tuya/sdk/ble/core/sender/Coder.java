/*
 * Holds integer function codes for frames sent to and received from a BLE device, plus two version
 * values. getString turns a code back into its constant name for log output. The sender codes are
 * small numbers, while FUN_RECEIVE_DP and the time codes lie at 0x8000 and above.
 */
package com.tuya.sdk.ble.core.sender;

/**
 * 数据码
 */
public class Coder {

    public static final int VERSION1 = 0;
    public static final int VERSION2 = 2;

    // 传输命令码
    public static final int FUN_SENDER_DEVICE_INFO = 0;
    public static final int FUN_SENDER_PAIR = 1;
    public static final int FUN_SENDER_DPS = 2;
    public static final int FUN_SENDER_DEVICE_STATUS = 3;
    public static final int FUN_SENDER_UNBIND = 5;
    public static final int FUN_SENDER_DEVICE_RESET = 6;
    public static final int FUN_SENDER_FORCE_UNBIND = 20;
    public static final int FUN_SENDER_WIFI_INFO = 33;
    public static final int FUN_RECEIVE_CONFIG_RESULT = 34;
    public static final int FUN_SENDER_DATA_TRANSFER = 35;
    /**
     * 0x25 is 37 in decimal, so it sits just after FUN_SENDER_DATA_TRANSFER (35) and shares its
     * value with no other code here.
     */
    public static final int FUN_SENDER_UPLOAD_TIME = 0x25;


    // 接受命令码
    public static final int FUN_RECEIVE_DP = 0x8001;
    public static final int FUN_RECEIVE_TIME_DP = 0x8003;
    public static final int FUN_RECEIVE_TIME1_REQ = 0x8011;
    public static final int FUN_RECEIVE_TIME2_REQ = 0x8012;

    public static final int FUN_SENDER_OTA_START = 12;
    public static final int FUN_SENDER_OTA_FILE = 13;
    public static final int FUN_SENDER_OTA_OFFSET = 14;
    public static final int FUN_SENDER_OTA_UPGRADE = 15;
    public static final int FUN_SENDER_OTA_OVER = 16;

    /**
     * Each case returns the constant's own name, and codes without a case fall to default.
     * FUN_SENDER_DATA_TRANSFER and FUN_SENDER_UPLOAD_TIME have no case, so getString(35) gives
     * "unknown code = 35" and getString(0x25) gives "unknown code = 37". Switch labels must be
     * distinct, so two listed constants with the same value would not compile.
     */
    public static String getString(int function) {
        switch (function) {
            case Coder.FUN_SENDER_DEVICE_INFO:
                return "FUN_SENDER_DEVICE_INFO";
            case Coder.FUN_SENDER_PAIR:
                return "FUN_SENDER_PAIR";
            case Coder.FUN_SENDER_DPS:
                return "FUN_SENDER_DPS";
            case Coder.FUN_SENDER_DEVICE_STATUS:
                return "FUN_SENDER_DEVICE_STATUS";
            case Coder.FUN_SENDER_UNBIND:
                return "FUN_SENDER_UNBIND";
            case Coder.FUN_SENDER_DEVICE_RESET:
                return "FUN_SENDER_DEVICE_RESET";
            case Coder.FUN_SENDER_FORCE_UNBIND:
                return "FUN_SENDER_FORCE_UNBIND";
            case Coder.FUN_SENDER_WIFI_INFO:
                return "FUN_SENDER_WIFI_INFO";
            case Coder.FUN_RECEIVE_CONFIG_RESULT:
                return "FUN_RECEIVE_CONFIG_RESULT";
            case Coder.FUN_RECEIVE_DP:
                return "FUN_RECEIVE_DP";
            case Coder.FUN_RECEIVE_TIME_DP:
                return "FUN_RECEIVE_TIME_DP";
            case Coder.FUN_SENDER_OTA_START:
                return "FUN_SENDER_OTA_START";
            case Coder.FUN_SENDER_OTA_FILE:
                return "FUN_SENDER_OTA_FILE";
            case Coder.FUN_SENDER_OTA_OFFSET:
                return "FUN_SENDER_OTA_OFFSET";
            case Coder.FUN_SENDER_OTA_UPGRADE:
                return "FUN_SENDER_OTA_UPGRADE";
            case Coder.FUN_SENDER_OTA_OVER:
                return "FUN_SENDER_OTA_OVER";
            case Coder.FUN_RECEIVE_TIME1_REQ:
                return "FUN_RECEIVE_TIME1_REQ";
            case Coder.FUN_RECEIVE_TIME2_REQ:
                return "FUN_RECEIVE_TIME2_REQ";
            default:
                return "unknown code = " + function;
        }
    }
}
