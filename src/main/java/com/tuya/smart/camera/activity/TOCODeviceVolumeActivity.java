/*
 * Shows the TOCO camera's volume slider under the ipc_settings_volume title and sends each slider
 * move to a CameraTocoDeviceVolumePresenter made in onCreate from mDevId. The presenter answers
 * through ITocoVolumeView: it checks whether the page is in front and shows toasts. Taps, switches
 * and checks are ignored here.
 */
package com.tuya.smart.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.presenter.CameraTocoDeviceVolumePresenter;
import com.tuya.smart.camera.view.ITocoVolumeView;
import com.calverex.smart.utils.ToastUtil;

/**
 * The TOCO camera's volume page: its volume bar, read from and sent to the camera by
 * CameraTocoDeviceVolumePresenter.
 */
public class TOCODeviceVolumeActivity extends BaseListActivity implements ITocoVolumeView {
    private CameraTocoDeviceVolumePresenter mPresenter;

    /**
     * Builds the intent for this page, with the device id under extra_camera_uuid.
     */
    public static Intent getGotoTOCODeviceVolumeActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, TOCODeviceVolumeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraTocoDeviceVolumePresenter(this, this, mDevId);
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_settings_volume);
    }

    /**
     * Forwards the slider row's id and new progress to the presenter.
     */
    @Override
    public void onProgressChanged(String id, int progress) {
        mPresenter.onProgressChanged(id, progress);
    }

    @Override
    public void onClick(String id) {
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
    }

    /**
     * Returns the isFront flag kept by BaseListActivity, which lets the presenter check whether
     * this page is in front.
     */
    @Override
    public boolean isFront() {
        return isFront;
    }

    @Override
    public void showToast(int msgRefreshId) {
        ToastUtil.showToast(this, msgRefreshId);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
