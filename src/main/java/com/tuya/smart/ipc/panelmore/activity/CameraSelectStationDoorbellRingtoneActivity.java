/*
 * Doorbell ringtone selection for a station device. The activity wires a presenter, built from
 * mDevId in onCreate, to the base list's checked events. Clicks and switches on rows are ignored.
 * Lifecycle calls are passed on, and the presenter is always destroyed before the activity.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.StationDoorbellRingtonePresenter;
import unnamed.StringRes5;

public class CameraSelectStationDoorbellRingtoneActivity extends BaseListActivity {

    public StationDoorbellRingtonePresenter presenter;

    public static Intent newIntent(String devId, Context context) {
        // The device id is carried as the extra extra_camera_uuid.
        Intent intent = new Intent(context, CameraSelectStationDoorbellRingtoneActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(StringRes5.ipc_doorbell_set);
    }

    @Override
    public void onClick(String busiCode) {

    }

    @Override
    public void onSwitched(String code, boolean isChecked) {

    }

    @Override
    public void onChecked(String code, boolean isChecked) {
        // Each checked-state change reaches the presenter as a code and a flag.
        presenter.selectItem(code, isChecked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after the base class has run its own onCreate.
        presenter = new StationDoorbellRingtonePresenter(this, this, mDevId);
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The presenter resumes before the base activity does.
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
