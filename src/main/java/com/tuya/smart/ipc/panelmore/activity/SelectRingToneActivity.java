/*
 * Lists ring tunes to choose from and sends each check change, with its item key and new state, to
 * a SelectRingTonePresenter made in onCreate from this activity and the inherited mDevId. Clicks
 * and switch toggles do nothing here, and onDestroy releases the presenter after the base class
 * has run.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.CameraStringIds;
import unnamed.SelectRingTonePresenter;

public class SelectRingToneActivity extends BaseListActivity {

    public SelectRingTonePresenter presenter;
    public String tag = SelectRingToneActivity.class.getSimpleName();

    /**
     * Builds the launch intent, with the uuid stored under the extra key extra_camera_uuid.
     */
    public static Intent createIntent(String uuid, Context context) {
        Intent intent = new Intent(context, SelectRingToneActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SelectRingTonePresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(CameraStringIds.ipc_settings_ring_tune_select);
    }

    @Override
    public void onChecked(String item, boolean isCheck) {
        // The presenter is null before onCreate finishes, so an early check event is dropped.
        if (presenter != null) {
            presenter.setChecked(item, isCheck);
        }
    }

    @Override
    public void onClick(String item) {

    }

    @Override
    public void onSwitched(String item, boolean isChecked) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
