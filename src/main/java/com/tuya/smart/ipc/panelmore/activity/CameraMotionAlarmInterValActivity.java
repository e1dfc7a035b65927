/*
 * Lists the motion alarm interval options for one camera, with a MotionAlarmIntervalPresenter
 * holding the logic. onCreate builds the presenter from the inherited mDevId after the base class
 * has set up. Each checked row is forwarded with its function key, and the presenter is told of
 * resume, pause and destroy before the base class handles each.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.CameraStringIds;
import unnamed.MotionAlarmIntervalPresenter;

public class CameraMotionAlarmInterValActivity extends BaseListActivity {

    public MotionAlarmIntervalPresenter presenter;

    /**
     * The id comes before the Context in this factory and is stored under "extra_camera_uuid".
     */
    public static Intent newIntent(String uuid, Context context) {
        Intent intent = new Intent(context, CameraMotionAlarmInterValActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    /**
     * The activity fills both of the presenter's first two arguments, followed by the device id.
     */
    public final void initPresenter() {
        presenter = new MotionAlarmIntervalPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(CameraStringIds.ipc_settings_alarm_interval);
    }

    @Override
    public void onChecked(String functionKey, boolean isChecked) {
        presenter.onItemChecked(functionKey, isChecked);
    }

    @Override
    public void onSwitched(String functionKey, boolean isChecked) {

    }

    @Override
    public void onClick(String functionKey) {

    }

    @Override
    public void onResume() {
        // The presenter is notified first, then the base class resumes.
        if (presenter != null) {
            presenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
