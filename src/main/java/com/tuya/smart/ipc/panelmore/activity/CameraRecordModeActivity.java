/*
 * Lists the SD card recording mode options for one camera and sends user actions to a
 * RecordModePresenter through a single onOperate entry point, tagged CHECK or CLICK. The presenter
 * is built in onCreate via initPresenter. It follows resume, pause and destroy, each before the
 * base class call.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.base.func.ICameraFunc;

import unnamed.CameraStringIds;
import unnamed.RecordModePresenter;

public class CameraRecordModeActivity extends BaseListActivity {
    public RecordModePresenter presenter;

    public static Intent newIntent(String uuid, Context context) {
        Intent intent = new Intent(context, CameraRecordModeActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    /**
     * The activity fills both of the presenter's first two arguments, followed by the inherited
     * device id.
     */
    public final void initPresenter() {
        presenter = new RecordModePresenter(this, this, mDevId);
    }

    @Override
    public String getActivityTitle() {
        return getString(CameraStringIds.ipc_sdcard_record_mode_settings);
    }

    @Override
    public void onChecked(String functionKey, boolean isChecked) {
        // The loading indicator is shown before the check is handed on; nothing in this class
        // hides it again.
        showLoading();
        presenter.onOperate(functionKey, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    @Override
    public void onSwitched(String functionKey, boolean isChecked) {

    }

    @Override
    public void onClick(String functionKey) {
        // A click carries no checked state, so false is passed for that argument.
        presenter.onOperate(functionKey, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    @Override
    public void onResume() {
        if(presenter != null) {
            presenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if(presenter != null) {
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
