/*
 * Shows the motion-detection settings list for one camera. Every switch, check and click event is
 * passed unchanged to a MotionMonitorPresenter, built in onCreate from the inherited devId and
 * released in onDestroy.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSettingActivity;
import unnamed.MotionMonitorPresenter;
import unnamed.StringResources3;

/**
 * 移动监测activity
 */
public class MotionMonitorActivity extends BaseSettingActivity {

    public MotionMonitorPresenter presenter;

    /**
     * Only the device id is carried, under extra_camera_uuid.
     */
    public static Intent newIntent(String uuid, Context context) {
        Intent intent = new Intent(context, MotionMonitorActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, reading devId at that point.
        presenter = new MotionMonitorPresenter(this, this, devId);
    }

    @Override
    public void onSwitched(String feature, boolean isOpen) {
        presenter.handleSwitched(feature, isOpen);
    }

    @Override
    public void onChecked(String feature, boolean isChecked) {
        presenter.handleChecked(feature, isChecked);
    }

    @Override
    public void onClick(String feature) {
        presenter.handleClick(feature);
    }

    @Override
    public String getActivityTitle() {
        return getString(StringResources3.ipc_motion_settings);
    }

    @Override
    public void onDestroy() {
        // No null check here, so onDestroy assumes onCreate built the presenter.
        presenter.onDestroy();
        super.onDestroy();
    }
}
