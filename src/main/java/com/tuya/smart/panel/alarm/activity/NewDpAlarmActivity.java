/*
 * AlarmActivity variant that builds NewDpAlarmPresenter from the device id, task name, group id
 * and data-point beans; the other overrides only call through to super.
 */
package com.tuya.smart.panel.alarm.activity;

import android.os.Bundle;

import unnamed.NewDpAlarmPresenter;

public class NewDpAlarmActivity extends AlarmActivity {

    @Override
    public void initPresenter() {
        // Read here rather than in readIntentExtras; a missing extra gives 0.
        long groupId = getIntent().getLongExtra("extra_group_id", 0L);
        presenter = new NewDpAlarmPresenter(this, this, devId, taskName, groupId, dpBeans);
    }

    @Override
    public void readIntentExtras() {
        super.readIntentExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getPageName() {
        return "NewDpAlarmActivity";
    }
}
