/*
 * Hosts the sound-detection settings list for one camera on top of BaseListActivity, handing every
 * checkbox, switch and click event to CameraSoundCheckPresenter by item identification. newIntent
 * carries the device id under "extra_camera_uuid"; the presenter is built in onCreate from mDevId
 * and follows the activity's pause, resume and destroy calls.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.CameraSoundCheckPresenter;
import unnamed.StringRes5;

public class CameraSoundCheckActivity extends BaseListActivity {

    public CameraSoundCheckPresenter presenter;

    /**
     * Builds the launch intent; the device id goes under "extra_camera_uuid", the same key the
     * other settings screens here use.
     */
    public static Intent newIntent(String devId, Context ctx) {
        Intent intent = new Intent(ctx, CameraSoundCheckActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CameraSoundCheckPresenter(this, this, mDevId);
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            // The presenter is told before the base class pauses; onResume likewise calls it
            // before super.onResume.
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
        // Not null-checked, so this relies on onCreate having created the presenter.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public String getActivityTitle() {
        return getString(StringRes5.ipc_sound_detected_switch_settings);
    }

    @Override
    public void onChecked(String identification, boolean checked) {
        presenter.onItemChecked(identification,checked);
    }

    @Override
    public void onSwitched(String identification, boolean isOpen) {
        presenter.onItemSwitched(identification,isOpen);
    }

    @Override
    public void onClick(String identification) {
        presenter.onItemClick(identification);
    }

}
