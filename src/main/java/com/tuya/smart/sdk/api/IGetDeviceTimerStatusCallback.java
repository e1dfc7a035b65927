/*
 * Answers with the timer task statuses as an ArrayList, or a string error code and message.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.TimerTaskStatus;

import java.util.ArrayList;

public interface IGetDeviceTimerStatusCallback {
    void onSuccess(ArrayList<TimerTaskStatus> timerTaskList);
    void onError(String errorCode, String errorMessage);
}
