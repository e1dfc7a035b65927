/*
 * Shows the device sound settings list for one camera, forwarding slider, switch and click events
 * to CameraVoiceVolumeAdjustPresenter; check events are ignored. Unlike the other list screens
 * here, onResume calls the base class first and then both resumes the presenter and asks it to
 * refresh its data on every resume.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;

import unnamed.CameraVoiceVolumeAdjustPresenter;
import unnamed.StringRes5;

public class CameraVoiceVolumeAdjustActivity extends BaseListActivity implements OnItemOperateListener {

    public CameraVoiceVolumeAdjustPresenter presenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CameraVoiceVolumeAdjustPresenter(this, this, mDevId);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // Runs after presenter.onResume on each resume, not only on first creation.
        presenter.refreshData();
    }

    @Override
    public void onPause() {
        // The lifecycle calls here are not null-checked, so they rely on onCreate having built the
        // presenter.
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public String getActivityTitle() {
        return getString(StringRes5.ipc_settings_device_sound);
    }

    @Override
    public void onChecked(String identification, boolean checked) {

    }

    @Override
    public void onProgressChanged(String itemIdentification, int progress) {
        // Slider changes pass the item identification and its new value straight to the presenter.
        presenter.onItemProgressChanged(itemIdentification, progress);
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
