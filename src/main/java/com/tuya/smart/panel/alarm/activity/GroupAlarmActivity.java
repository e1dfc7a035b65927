/*
 * Group alarm list screen: keeps AlarmActivity and only swaps in a presenter that also receives
 * the group id read from the intent.
 */
package com.tuya.smart.panel.alarm.activity;

import android.os.Bundle;

import unnamed.GroupAlarmPresenter;

public class GroupAlarmActivity extends AlarmActivity {

    public long groupId;

    @Override
    public void initPresenter() {
        presenter = new GroupAlarmPresenter(this, this, gwId, devId, groupId, dpBeans);
    }

    @Override
    public void readIntentExtras() {
        super.readIntentExtras();
        // If the extra is absent this becomes -1, not the 0 default that NewDpAlarmActivity uses.
        groupId = getIntent().getLongExtra("extra_group_id", -1L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
