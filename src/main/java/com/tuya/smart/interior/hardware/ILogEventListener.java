/*
 * Receives log callbacks for records, hardware operations and sent or received messages, each with
 * its own fields such as duration, error code, log key and device id.
 */
package com.tuya.smart.interior.hardware;

import java.util.HashMap;

/**
 * 配网、数据上报 log 回调.
 *
 */
public interface ILogEventListener {
    void recordLogCallback(String logName, int duration, int errorCode, long logKey);
    void hardwareLogCallback(int duration, String msg, int code, int operate);
    void messageReceivedLogCallback(HashMap<String, Object> map);
    void messageSendLogCallback(String devId, int msgType, String data);
}
