/*
 * Declares the asynchronous alarm operations: reading alarm messages, actions and contacts, and
 * dismissing or clearing an alarm. Each method returns void and delivers its result or failure
 * through the ITuyaResultCallback it is given.
 */
package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.calverex.security.alarm.bean.AlarmActionBean;
import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean;
import com.calverex.sdk.security.bean.alarm.AlarmMessageBean;

import java.util.ArrayList;

public interface ITuyaSecurityAlarm {
    void getAlarmMessages(ITuyaResultCallback<ArrayList<AlarmMessageBean>> callback);

    /**
     * The alarm id is an Integer here but a String in clearAlarmMessage, so callers holding one
     * form must convert it for the other call.
     */
    void dismissAlarm(Integer alarmId, ITuyaResultCallback<Boolean> callback);

    void clearAlarmMessage(String alarmId, ITuyaResultCallback<Boolean> callback);

    void getAlarmActions(ITuyaResultCallback<ArrayList<AlarmActionBean>> callback);

    void getAlarmContacts(ITuyaResultCallback<ArrayList<EmergencyContactBean>> callback);
}
