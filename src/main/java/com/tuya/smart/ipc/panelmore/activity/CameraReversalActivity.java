/*
 * Shows the picture flip choices for one camera, with a ReversalPresenter building the rows and
 * handling each checked row passed to it by function key. The presenter is created straight after
 * super.onCreate from the inherited mDevId and hears of resume and pause before the base class
 * does. It is released in onDestroy before the base teardown; switch and click rows are not
 * forwarded.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.CameraStringIds;
import unnamed.ReversalPresenter;

public class CameraReversalActivity extends BaseListActivity {

    public ReversalPresenter presenter;

    /**
     * Takes the id before the Context and stores it under "extra_camera_uuid".
     */
    public static Intent newIntent(String uuid, Context context) {
        Intent intent = new Intent(context, CameraReversalActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ReversalPresenter(this,this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(CameraStringIds.ipc_basic_picture_flip);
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
