/*
 * Shows the motion sensitivity settings list for one camera, backed by a
 * MotionSensitivityPresenter created in onCreate through initPresenter. Checked rows are forwarded
 * by function key to onItemChecked; switches and clicks are not passed on. Resume and pause reach
 * the presenter before the base class handles them, and onDestroy releases it before the base
 * teardown.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.CameraStringIds;
import unnamed.MotionSensitivityPresenter;

public class CameraMotionSensitivityActivity extends BaseListActivity  {

    public MotionSensitivityPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the presenter is built once the base activity has
        // done its setup.
        initPresenter();
    }

    public final void initPresenter() {
        presenter = new MotionSensitivityPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(CameraStringIds.ipc_motion_sensitivity_settings);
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
        if (presenter != null){
            presenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (presenter != null){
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
