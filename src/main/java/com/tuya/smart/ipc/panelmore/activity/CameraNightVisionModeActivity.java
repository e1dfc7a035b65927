/*
 * Shows the night vision mode list for one camera and hands each checked row, by function key, to
 * a NightVisionModePresenter's onItemChecked. The presenter is created once the base class has run
 * onCreate. It receives onResume and onPause before the base class does and is released in
 * onDestroy before the base teardown; switch and click rows are not forwarded.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.CameraStringIds;
import unnamed.NightVisionModePresenter;

public class CameraNightVisionModeActivity extends BaseListActivity {

    public NightVisionModePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new NightVisionModePresenter(this,this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(CameraStringIds.ipc_settings_nightvision_mode);
    }

    @Override
    public void onChecked(String functionKey, boolean isChecked) {
        presenter.onItemChecked(functionKey,isChecked);
    }

    @Override
    public void onSwitched(String functionKey, boolean isChecked) {

    }

    @Override
    public void onClick(String functionKey) {

    }

    @Override
    public void onResume() {
        if (presenter != null){
            presenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (presenter != null){
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
