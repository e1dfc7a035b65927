package com.tuya.smart.panel.alarm.view;

import com.syteno.stencil.bean.AlarmDpBean;

import java.util.List;

/** The timer setting page: its time pickers, repeat days, data points and push switch. */
public interface IAddAlarmView {

    enum TimeMode {
        MODE_12, MODE_24
    }

    /** The device's data points that the timer can set. */
    void update(List<AlarmDpBean> alarmDps);

    /** The chosen hour, 0 to 23. */
    int getHour24();

    int getMinute();

    /** Loops: seven 0/1 flags, one a week day from Sunday. */
    void showRepeatLoops(String loops);

    void setTimerSwitchVisible(boolean visible);

    void setTimeMode(TimeMode mode);

    int getTitleBackgroundColor();
}
