/*
 * Holds the integer error codes 256 to 265 for init, parameter, BLE, parse, upload, check and
 * timeout failures, with a private constructor so the class serves only as a namespace.
 */
package com.tuya.sdk.ble.core.channel;

public class V2GattCode {
    /**
     * 初始化失败
     */
    public static final int ERROR_DC_INIT = 256;
    /**
     * 提交参数异常
     */
    public static final int ERROR_DC_PARAM = 257;

    /**
     * BLE动作异常
     */
    public static final int ERROR_BLE_ERROR = 258;

    /**
     * BLE断开连接
     */

    public static final int ERROR_BLE_DISCONNECT = 259;

    /**
     * BLE动作异常-BLE被占用
     */
    public static final int ERROR_BLE_BUSY = 260;
    /**
     * 传递的设备ID不是蓝牙设备ID
     */
    public static final int ERROR_BLE_NO_DEV_ID = 261;
    /**
     * 数据解析失败
     */
    public static final int ERROR_DATA_PARSE = 262;
    /**
     * 数据上传失败
     */
    public static final int ERROR_DATA_UPLOAD = 263;

    /**
     * 数据校验失败
     */
    public static final int ERROR_DATA_CHECK = 264;
    /**
     * 蓝牙数据包发送超时
     */
    public static final int ERROR_BLE_TIME_OUT = 265;
    /**
     * Private so that no instance is ever created; callers only read the static codes.
     */
    private V2GattCode() {
    }
}
