package com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.event;

import com.tuya.android.eventbus.TuyaLiveData;
import com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.bean.AlarmBean;

/**
 * Exposes a live data stream of alarm beans.
 */
public interface EventOfAlarm {
    TuyaLiveData<AlarmBean> getAlarmLiveData();
}
