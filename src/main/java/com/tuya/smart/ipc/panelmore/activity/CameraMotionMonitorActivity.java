/*
 * Lists the motion detection features of one camera and routes all three row events to a
 * MotionMonitorPresenter. Checks go to onItemChecked, switches to onItemSwitched and clicks to
 * onItemClick, each keyed by the row's function key. The presenter is built in onCreate from the
 * inherited mDevId and follows the activity through resume, pause and destroy, each time ahead of
 * the base class call.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.CameraStringIds;
import unnamed.MotionMonitorPresenter;

public class CameraMotionMonitorActivity extends BaseListActivity {

    public MotionMonitorPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed as both of the first two presenter arguments.
        presenter = new MotionMonitorPresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(CameraStringIds.ipc_alarm_detected_feature_list);
    }

    @Override
    public void onChecked(String functionKey, boolean isChecked) {
        presenter.onItemChecked(functionKey, isChecked);
    }

    @Override
    public void onSwitched(String functionKey, boolean isChecked) {
        presenter.onItemSwitched(functionKey, isChecked);
    }

    @Override
    public void onClick(String functionKey) {
        presenter.onItemClick(functionKey);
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
        if(presenter != null){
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
