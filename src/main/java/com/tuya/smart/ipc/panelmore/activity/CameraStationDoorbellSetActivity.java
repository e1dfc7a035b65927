/*
 * Shows the doorbell settings list for one camera and forwards switch, click and slider events,
 * keyed by item identification, to CameraStationDoorbellSetPresenter; check events are ignored.
 * The presenter is built in onCreate from mDevId, resumed and paused before the base class, and
 * destroyed before super.onDestroy.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.CameraStationDoorbellSetPresenter;
import unnamed.StringRes5;

public class CameraStationDoorbellSetActivity extends BaseListActivity {
    public CameraStationDoorbellSetPresenter presenter;

    /**
     * Launch intent; the device id travels under "extra_camera_uuid".
     */
    public static Intent newIntent(String devId, Context ctx) {
        Intent intent = new Intent(ctx, CameraStationDoorbellSetActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new CameraStationDoorbellSetPresenter(this, this, mDevId);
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
        return getString(StringRes5.ipc_doorbell_set);
    }

    @Override
    public void onDestroy() {
        // Not null-checked, so this relies on onCreate having built the presenter.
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
     * Slider changes pass the item identification and its new value straight to the presenter.
     */
    @Override
    public void onProgressChanged(String identification, int progress) {
        presenter.onItemProgressChanged(identification, progress);
    }
}
