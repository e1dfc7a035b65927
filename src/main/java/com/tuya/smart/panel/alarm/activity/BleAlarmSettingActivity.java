/*
 * Takes the NewDp alarm setting screen and only replaces its presenter with BleAlarmPresenter. It
 * reads the task name itself and loads the device only for non-group timers. Unlike
 * AlarmSettingActivity.initPresenter, it does not copy the presenter's remark and push flag into
 * the views.
 */
package com.tuya.smart.panel.alarm.activity;

import android.os.Bundle;

import unnamed.BleAlarmPresenter;

public class BleAlarmSettingActivity extends NewDpAlarmSettingActivity {
    public String taskName3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getPageName() {
        return "BleAlarmSettingActivity";
    }

    @Override
    public void initPresenter() {
        taskName3 = getIntent().getStringExtra("extro_task_name");

        presenter = new BleAlarmPresenter(this, this, timerBean, taskName3);

        if (timerBean != null && timerBean.getGroupId() == 0) {
            presenter.loadDevice(timerBean.getDevId());

        }
    }
}
