/*
 * Lists camera work-mode options for one device; check events go to CameraWorkModePresenter, and
 * switch and click callbacks are empty. The presenter is built in onCreate from mDevId, gets pause
 * and resume before the base class, and destroy before super.onDestroy.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.CameraWorkModePresenter;
import unnamed.StringRes5;

public class CameraWorkModeActivity extends BaseListActivity {

    public CameraWorkModePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CameraWorkModePresenter(this, this, mDevId);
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
    public String getActivityTitle() {
        return getString(StringRes5.ipc_settings_camera_mode);
    }

    @Override
    public void onSwitched(String identification, boolean isOpen) {

    }

    @Override
    public void onClick(String identification) {

    }

    @Override
    public void onDestroy() {
        // Not null-checked, so this relies on onCreate having built the presenter.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onChecked(String identification, boolean checked) {
        // Each checked option's identification and state go straight to the presenter.
        presenter.onItemChecked(identification, checked);
    }
}
