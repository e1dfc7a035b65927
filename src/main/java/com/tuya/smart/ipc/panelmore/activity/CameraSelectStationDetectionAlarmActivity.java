/*
 * List for choosing the alarm audio of a station device. Rows come from the base list activity,
 * and the presenter built in onCreate receives each checked-state change. Other row events are
 * ignored. The presenter follows the activity's pause, resume and destroy calls.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.StationDetectionAlarmPresenter;
import unnamed.StringRes5;

public class CameraSelectStationDetectionAlarmActivity extends BaseListActivity {

    public StationDetectionAlarmPresenter presenter;

    public static Intent newIntent(String devId, Context context) {
        // The caller's device id is stored under extra_camera_uuid.
        Intent intent = new Intent(context, CameraSelectStationDetectionAlarmActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        // The title comes from a string resource, not from the intent.
        return getString(StringRes5.ipc_selection_alarm_audio);
    }

    @Override
    public void onClick(String busiCode) {

    }

    @Override
    public void onSwitched(String code, boolean isChecked) {

    }

    @Override
    public void onChecked(String code, boolean isChecked) {
        // Unchecking is forwarded too, so the presenter sees both transitions.
        presenter.selectItem(code, isChecked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets the activity twice, as context and as the view, plus mDevId.
        presenter = new StationDetectionAlarmPresenter(this, this, mDevId);
    }

    @Override
    public void onPause() {
        // Calls the presenter before super.onPause.
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (presenter != null) {
            presenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
