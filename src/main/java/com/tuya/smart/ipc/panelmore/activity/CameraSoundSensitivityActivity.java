/*
 * Shows a sensitivity list for one camera and forwards only check events, keyed by item
 * identification, to CameraSoundSensitivityPresenter; switch and click callbacks do nothing. The
 * presenter is created in onCreate through initPresenter using mDevId and is paused, resumed and
 * destroyed with the activity.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.CameraSoundSensitivityPresenter;
import unnamed.StringRes5;

public class CameraSoundSensitivityActivity extends BaseListActivity {
    public CameraSoundSensitivityPresenter presenter;

    /**
     * Launch intent carrying the device id under "extra_camera_uuid".
     */
    public static Intent newIntent(String devId, Context ctx) {
        Intent intent = new Intent(ctx, CameraSoundSensitivityActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    /**
     * Passes this activity for both of the presenter's first two parameters together with mDevId;
     * called only from onCreate, after super.onCreate.
     */
    public final void initPresenter(){
        presenter = new CameraSoundSensitivityPresenter(this, this, mDevId);
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            // Presenter hooks run before the base-class pause and resume calls.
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
        return getString(StringRes5.ipc_motion_sensitivity_settings_tips);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Switch and click events are ignored on this screen; only onChecked reaches the presenter.
     */
    @Override
    public void onSwitched(String identification, boolean isOpen) {
        //不需要
    }

    @Override
    public void onClick(String identification) {
        //不需要
    }

    @Override
    public void onChecked(String identification, boolean checked) {
        presenter.onItemChecked(identification, checked);
    }
}
