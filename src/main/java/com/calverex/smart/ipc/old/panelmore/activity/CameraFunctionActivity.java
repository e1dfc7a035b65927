/*
 * Camera function settings list built on BaseListActivity; row clicks and switch toggles go to
 * CameraFunctionPresenter, and checked events are ignored.
 */
package com.calverex.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.presenter.CameraFunctionPresenter;

public class CameraFunctionActivity extends BaseListActivity {
    private CameraFunctionPresenter presenter;

    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraFunctionActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.camera_function_title);
    }

    @Override
    public void onChecked(String dpId, boolean checked) {

    }

    @Override
    public void onClick(String dpId) {
        presenter.onItemClick(dpId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate so deviceId is already resolved.
        presenter = new CameraFunctionPresenter(this, this, deviceId);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class removes this activity from
        // ActivityUtils.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Refreshes on every resume, the first one included; onResume follows onCreate, so
        // presenter is set by then.
        super.onResume();
        presenter.refreshList();
    }

    @Override
    public void onSwitched(String dpId, boolean isChecked) {
        presenter.onItemSwitched(dpId, isChecked);
    }
}
