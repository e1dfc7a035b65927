/*
 * Shows the PIR detection settings list for one camera, forwarding switch, click and slider events
 * to CameraStationDetectionPresenter by item identification while check events are ignored.
 * newIntent passes the device id as "extra_camera_uuid", onCreate builds the presenter from
 * mDevId, and the presenter is resumed, paused and destroyed ahead of the matching base-class
 * calls.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.CameraStationDetectionPresenter;
import unnamed.StringRes5;

public class CameraStationDetectionActivity extends BaseListActivity {
    public CameraStationDetectionPresenter presenter;

    /**
     * Launch intent; the device id travels under "extra_camera_uuid".
     */
    public static Intent newIntent(String devId, Context ctx) {
        Intent intent = new Intent(ctx, CameraStationDetectionActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CameraStationDetectionPresenter(this, this, mDevId);
    }

    @Override
    public void onResume() {
        if (presenter != null) {
            presenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public String getActivityTitle() {
        return getString(StringRes5.ipc_detection_pir);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSwitched(String identification, boolean isOpen) {
        presenter.onItemSwitched(identification, isOpen);
    }

    @Override
    public void onClick(String identification) {
        presenter.onItemClick(identification);
    }

    /**
     * Checkbox events are not forwarded on this screen.
     */
    @Override
    public void onChecked(String identification, boolean checked) {

    }

    /**
     * Slider changes pass the item identification and its new integer value straight to the
     * presenter.
     */
    @Override
    public void onProgressChanged(String identification, int progress) {
        presenter.onItemProgressChanged(identification,progress);
    }
}
