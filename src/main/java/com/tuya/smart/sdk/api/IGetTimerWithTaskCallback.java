/*
 * Answers with a single timer task, or a string error code and message.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.TimerTask;

public interface IGetTimerWithTaskCallback {
    void onSuccess(TimerTask timerTask);
    void onError(String errorCode, String errorMessage);
}
