/*
 * Lists chime types for one device and lets the user pick one. The base list activity delivers row
 * events, and only onChecked acts on them by passing the row code and its new state to the
 * presenter. The presenter is created after super.onCreate and then receives pause, resume and
 * destroy in turn.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.BellChimeSelectPresenter;
import unnamed.StringRes5;

public class CameraSelectBellChimeActivity extends BaseListActivity {

    public BellChimeSelectPresenter presenter;


    /**
     * The device id is put in the intent under extra_camera_uuid.
     */
    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraSelectBellChimeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    public final void initPresenter() {
        // The activity is passed both as context and as the list view, along with mDevId from the
        // base class.
        presenter = new BellChimeSelectPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(StringRes5.ipc_settings_chime_type);
    }

    @Override
    public void onClick(String busiCode) {

    }

    @Override
    public void onSwitched(String code, boolean isChecked) {

    }

    @Override
    public void onChecked(String code, boolean isChecked) {
        // Only checked-state changes matter on this screen; plain clicks and switch toggles are
        // left empty.
        presenter.selectItem(code, isChecked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onPause() {
        // Guards the window before initPresenter has assigned the presenter.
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
    public void onDestroy() {
        // presenter is assigned in onCreate, so it is expected to be set by the time the activity
        // is destroyed.
        presenter.onDestroy();
        super.onDestroy();
    }
}
