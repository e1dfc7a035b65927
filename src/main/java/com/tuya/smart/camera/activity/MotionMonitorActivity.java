/*
 * Motion-detection settings page for a camera, built on a list page whose rows report clicks,
 * switch toggles and check changes. The page hands each one, with the row's id, to a presenter
 * created from the "extra_camera_uuid" extra. onDestroy releases the presenter before the base
 * class finishes tearing the page down.
 */
package com.tuya.smart.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.presenter.MotionMonitorPresenter;

public class MotionMonitorActivity extends BaseListActivity {
    private MotionMonitorPresenter mPresenter;

    /**
     * The caller starts the returned intent; the id goes under the same key onCreate reads back.
     */
    public static Intent getGotoMovementCheckActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, MotionMonitorActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reaches the presenter as a null device id.
        mPresenter = new MotionMonitorPresenter(this, this, getIntent()
                .getStringExtra("extra_camera_uuid"));
    }

    @Override
    public void onClick(String uuid) {
        mPresenter.onClick(uuid);
    }

    @Override
    public void onSwitched(String uuid, boolean isOpen) {
        mPresenter.onSwitched(uuid, isOpen);
    }

    @Override
    public void onChecked(String uuid, boolean ischecked) {
        mPresenter.onChecked(uuid, ischecked);
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_motion_settings);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
