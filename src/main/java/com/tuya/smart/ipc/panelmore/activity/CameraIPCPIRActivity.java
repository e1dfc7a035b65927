/*
 * Shows the PIR settings list for one camera. It passes each switch toggle and slider change,
 * keyed by item, to CameraIPCPIRPresenter. The presenter is created in onCreate with the inherited
 * mDevId and also receives the pause, resume and destroy calls. Checkbox and click events are
 * ignored.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.CameraIPCPIRPresenter;
import unnamed.StringRes5;

public class CameraIPCPIRActivity extends BaseListActivity {

    public CameraIPCPIRPresenter presenter;

    public static Intent newIntent(String uuid, Context context) {
        Intent intent = new Intent(context, CameraIPCPIRActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(StringRes5.ipc_pir_set);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed twice, once as the context and once as the view the presenter
        // reports back to.
        presenter = new CameraIPCPIRPresenter(this,this,mDevId);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The presenter is paused and resumed before the matching super call.
        if (null != presenter) presenter.onPause();
        super.onPause();
    }

    @Override
    public void onProgressChanged(String key, int value) {
        // The key names which PIR setting moved, and value is its new slider position.
        presenter.updateProgress(key,value);
    }

    @Override
    public void onResume() {
        if (null != presenter) presenter.onResume();
        super.onResume();
    }

    @Override
    public void onSwitched(String item, boolean isChecked) {
        presenter.updateSwitch(item,isChecked);
    }

    @Override
    public void onChecked(String item, boolean isChecked) {
    }

    @Override
    public void onClick(String item) {
    }

}
