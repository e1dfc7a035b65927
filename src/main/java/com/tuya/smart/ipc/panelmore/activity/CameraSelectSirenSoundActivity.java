/*
 * Siren sound picker for a camera. The base list activity owns the rows; this class only supplies
 * the title and hands checked-row events to the presenter built in onCreate. Pause and resume go
 * to the presenter only once it exists, and destroy always goes to it before the activity tears
 * down.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.SirenSoundPresenter;
import unnamed.StringRes5;

public class CameraSelectSirenSoundActivity extends BaseListActivity {

    public SirenSoundPresenter presenter;

    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraSelectSirenSoundActivity.class);
        // Launch intent keyed by extra_camera_uuid.
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(StringRes5.ipc_settings_siren_sound);
    }

    @Override
    public void onClick(String busiCode) {

    }

    @Override
    public void onSwitched(String code, boolean isChecked) {

    }

    @Override
    public void onChecked(String code, boolean isChecked) {
        // Selection logic lives in the presenter; a row becoming checked or unchecked is forwarded
        // as is.
        presenter.selectItem(code, isChecked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built only after super.onCreate has run.
        presenter = new SirenSoundPresenter(this, this, mDevId);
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
        if (presenter != null) {
            presenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed first, then the activity.
        presenter.onDestroy();
        super.onDestroy();
    }
}
