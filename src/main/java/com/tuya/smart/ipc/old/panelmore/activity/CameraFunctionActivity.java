/*
 * Lists a camera's basic features, forwarding every row click and switch to FunctionPresenter; the
 * presenter is created in onCreate, refreshed on each onResume including the first, and released
 * in onDestroy.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseSettingActivity;
import unnamed.FunctionPresenter;
import unnamed.StringResources3;

public class CameraFunctionActivity extends BaseSettingActivity {


    public FunctionPresenter presenter;


    public static Intent createIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraFunctionActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }


    @Override
    public String getActivityTitle() {
        return getString(StringResources3.ipc_basic_feature_list);
    }

    @Override
    public void onChecked(String code, boolean isChecked) {
        // Ignored
    }

    @Override
    public void onClick(String code) {
        presenter.handleClick(code);
    }

    @Override
    public void onSwitched(String code, boolean isSwitched) {
        presenter.handleSwitch(code, isSwitched);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FunctionPresenter(this, this, devId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, not only the first, so the presenter refreshes each time the
        // page returns to the front.
        presenter.refresh();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

}
