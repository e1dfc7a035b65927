/*
 * Presents the night vision choices for one camera as a list, with a NightModePresenter creating
 * the rows and acting on them. The only row event forwarded is a check, passed with its function
 * key and new state to onItemChecked. The presenter is created right after super.onCreate and
 * receives resume, pause and destroy notices ahead of the matching base class calls.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.CameraStringIds;
import unnamed.NightModePresenter;

public class CameraNightModeActivity extends BaseListActivity {

    public NightModePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new NightModePresenter(this,this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(CameraStringIds.ipc_basic_night_vision);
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
