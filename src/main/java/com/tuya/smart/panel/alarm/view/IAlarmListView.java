package com.tuya.smart.panel.alarm.view;

import com.calverex.smart.android.device.bean.AlarmTimerBean;

import java.util.ArrayList;

/** The timer list of a device: shows its timers, one changed or one removed. */
public interface IAlarmListView {

    void showTimers(ArrayList<AlarmTimerBean> clockList);

    void updateTimer(AlarmTimerBean timerBean);

    void removeTimer(AlarmTimerBean timerBean);

    /** The toolbar colour that the opener asked for; 0 keeps the default. */
    int getTitleBackgroundColor();
}
