/*
 * Reuses the parent alarm settings screen and only swaps in a mesh presenter built with the task
 * name from the launching intent.
 */
package com.tuya.smart.bluemesh.activity;

import android.os.Bundle;

import com.tuya.smart.panel.alarm.activity.AlarmSettingActivity;

import unnamed.MeshAlarmSettingPresenter;

public class MeshAlarmSettingActivity extends AlarmSettingActivity {
    private String mTaskName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initPresenter() {
        // If the launcher omits this extra, mTaskName is null and is still passed to the
        // presenter.
        mTaskName = getIntent().getStringExtra("extro_task_name");
        mAddAlarmPresenter = new MeshAlarmSettingPresenter(this, this, mAlarmTimerWrapperBean, mTaskName);
    }
}
