/*
 * Alarm setting screen that swaps in NewDpAlarmSettingPresenter and is the base of
 * BleAlarmSettingActivity. Like BleAlarmSettingActivity, it does not copy the presenter's remark
 * and push flag into the views.
 */
package com.tuya.smart.panel.alarm.activity;

import android.os.Bundle;

import unnamed.NewDpAlarmSettingPresenter;

public class NewDpAlarmSettingActivity extends AlarmSettingActivity {
    public String taskName2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getPageName() {
        return "NewDpAlarmSettingActivity";
    }

    @Override
    public void initPresenter() {
        // Uses the same intent key that initData reads into taskName; it is read again here into
        // this class's own field.
        taskName2 = getIntent().getStringExtra("extro_task_name");

        presenter = new NewDpAlarmSettingPresenter(this, this, timerBean, taskName2);
        // A device is loaded only for single-device timers, marked by group id 0.
        if (timerBean != null && timerBean.getGroupId() == 0) {
            presenter.loadDevice(timerBean.getDevId());

        }
    }
}
