/*
 * Shows the sound-detection settings list for one camera and forwards every switch, check and
 * click event to a SoundCheckPresenter, built in onCreate from the inherited devId and released in
 * onDestroy.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSettingActivity;
import unnamed.SoundCheckPresenter;
import unnamed.StringResources3;

public class SoundCheckActivity extends BaseSettingActivity {

    public SoundCheckPresenter presenter;

    public static Intent newIntent(String uuid, Context context) {
        Intent intent = new Intent(context, SoundCheckActivity.class);
        // Only the device id is carried, under extra_camera_uuid.
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created after super.onCreate, reading devId at that point.
        presenter = new SoundCheckPresenter(this, this, devId);
    }

    @Override
    public void onDestroy() {
        // No null check here, so onDestroy assumes onCreate built the presenter.
        presenter.onDestroy();
        super.onDestroy();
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
        return getString(StringResources3.ipc_sound_detect_settings);
    }
}
