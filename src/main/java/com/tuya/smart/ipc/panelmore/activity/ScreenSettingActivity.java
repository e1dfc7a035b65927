/*
 * Shows screen settings as a list and sends slider and switch changes, keyed by item, to a
 * ScreenSettingPresenter created in onCreate from this activity and the inherited mDevId. Checks
 * and clicks are ignored, and onDestroy releases the presenter after the base class has run.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.CameraStringIds;
import unnamed.ScreenSettingPresenter;

public class ScreenSettingActivity extends BaseListActivity {

    public ScreenSettingPresenter presenter;

    public String tag = ScreenSettingActivity.class.getSimpleName();

    /**
     * Builds the launch intent, with the uuid stored under the extra key extra_camera_uuid.
     */
    public static Intent createIntent(String uuid, Context context) {
        Intent intent = new Intent(context, ScreenSettingActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ScreenSettingPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(CameraStringIds.ipc_setting_screen_set);
    }


    @Override
    public void onChecked(String item, boolean isCheck) {

    }

    @Override
    public void onClick(String item) {

    }

    @Override
    public void onProgressChanged(String item, int current) {
        // The presenter is null until onCreate has run, so an early event is dropped; unlike the
        // ringtone screen, the base class is not called first.
        if (presenter != null) {
            presenter.setProgressValue(item, current);
        }
    }

    @Override
    public void onSwitched(String item, boolean isChecked) {
        if (presenter != null) {
            presenter.setSwitchValue(item, isChecked);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
