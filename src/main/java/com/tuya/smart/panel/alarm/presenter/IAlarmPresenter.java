package com.tuya.smart.panel.alarm.presenter;

import com.calverex.smart.android.device.bean.AlarmTimerBean;

/** What the timer list hands its presenter: add, open and long-press a timer, and its end. */
public interface IAlarmPresenter {

    void onAddClick();

    void onItemClick(AlarmTimerBean timerBean);

    void onItemLongClick(AlarmTimerBean timerBean);

    void onDestroy();
}
