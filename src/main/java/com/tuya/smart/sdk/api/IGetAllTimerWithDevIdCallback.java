/*
 * Answers with all timer tasks as an ArrayList, or a string error code and message.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.TimerTask;

import java.util.ArrayList;

public interface IGetAllTimerWithDevIdCallback {
    void onSuccess(ArrayList<TimerTask> timerTaskList);
    void onError(String errorCode, String errorMessage);
}
