/*
 * Lists video layout options for one camera; check events go to CameraVideoLayoutPresenter, and
 * switch and click events are ignored. The presenter is made in onCreate from mDevId and is only
 * told about destroy, not pause or resume.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.CameraVideoLayoutPresenter;
import unnamed.StringRes5;

public class CameraVideoLayoutActivity extends BaseListActivity {
    public CameraVideoLayoutPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CameraVideoLayoutPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(StringRes5.ipc_settings_video_layout);
    }

    @Override
    public void onSwitched(String identification, boolean isOpen) {
        //不需要
    }

    @Override
    public void onClick(String identification) {
        //不需要
    }

    @Override
    public void onDestroy() {
        // Null-checked because the presenter exists only after onCreate.
        if(presenter!=null){
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onChecked(String identification, boolean checked) {
        // Each checked item's identification and state go straight to the presenter.
        presenter.onItemChecked(identification,checked);
    }
}
