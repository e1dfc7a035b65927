/*
 * The constants name connection and message events, such as start, success, send, receive, close,
 * failure, handshake and response errors. hardwareLog reports them with a message, a code and a
 * value.
 */
package com.tuya.sdk.hardware.api;

/**
 * describe: 的监听，内部使用
 */
public interface IHardwareLogListener {
    int NO_ERROR = 0;
    int CONNECT_START = 1;
    int CONNECT_SUCCESS = 2;
    int MESSAGE_SEND = 3;
    int MESSAGE_RECEIVED = 4;
    int CLOSE_CONNECT = 5;
    int CONNECT_CLOSED = 6;
    int CONNECT_FAILED = 7;
    int MESSAGE_SEND_FAILED = 8;
    int CONNECT_SUCCESS_TIME = 9;
    int CONNECT_HANDSHAKE_ERROR = 10;
    int RESPONSE_EXCEPTION = 11;
    int MESSAGE_SEND_SUCCESS = 12;

    void hardwareLog(int type, String msg, int code, int value);
}
