/*
 * Shows the microphone sensitivity choices for one camera as a list screen backed by a
 * MicSensitivityPresenter. Only row check events are passed on, with their function key, to the
 * presenter's onItemChecked. The presenter is released in onDestroy, and unlike several sibling
 * screens it gets no onResume or onPause calls.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.CameraStringIds;
import unnamed.MicSensitivityPresenter;

public class CameraMicSensitivitySettingActivity extends BaseListActivity {

    public MicSensitivityPresenter presenter;

    /**
     * The Context comes first and the device id second, and the id is stored under
     * "extra_camera_uuid".
     */
    public static Intent newIntent(Context context, String devId) {
        Intent intent = new Intent(context, CameraMicSensitivitySettingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MicSensitivityPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(CameraStringIds.ipc_settings_device_mic_sensitivity);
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
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
