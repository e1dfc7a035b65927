/*
 * Answers with the alarm timers as an ArrayList of AlarmTimerBean, or a string error code and
 * message.
 */
package com.tuya.smart.sdk.api;

import com.calverex.smart.android.device.bean.AlarmTimerBean;

import java.util.ArrayList;

public interface IGetGroupAlarmCallback {

    void onSuccess(ArrayList<AlarmTimerBean> alarmTimerList);

    void onError(String errorCode, String errorMessage);
}
