/*
 * Group timer editor: uses GroupAddAlarmPresenter with an empty task name and never loads a
 * device.
 */
package com.tuya.smart.panel.alarm.activity;

import unnamed.GroupAddAlarmPresenter;

public class GroupAddAlarmActivity extends AlarmSettingActivity {

    @Override
    public void initPresenter() {
        presenter = new GroupAddAlarmPresenter(this, this, timerBean, "");
    }
}
