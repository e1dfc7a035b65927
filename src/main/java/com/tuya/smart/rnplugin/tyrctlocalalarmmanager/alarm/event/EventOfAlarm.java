/*
 * Exposes a live-data stream of alarm beans for observers of fired alarms.
 */
package com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.event;

import com.calverex.android.eventbus.ThingLiveData;
import com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.bean.AlarmBean;

public interface EventOfAlarm {
    ThingLiveData<AlarmBean> getAlarmLiveData();
}
