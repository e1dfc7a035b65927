/*
 * Generic single-choice settings list configured by a bundle from the caller. newIntent copies
 * every bundle entry into the intent. onCreate reads activity_name as the title, then creates the
 * presenter, which receives each checked row. Clicks and switches are ignored, and the presenter
 * follows pause, resume and destroy.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;
import com.tuya.smart.ipc.panelmore.contract.CameraSettingCommonEnumContract;

import unnamed.CameraSettingCommonEnumPresenter;

public class CameraSettingCommonEnumActivity extends BaseListActivity
        implements CameraSettingCommonEnumContract.ICameraSettingCommonEnumView {

    public CameraSettingCommonEnumPresenter presenter;
    /**
     * Holds the value of activity_name; it stays null if the caller leaves that key out.
     */
    public String title;


    public static Intent newIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CameraSettingCommonEnumActivity.class);
        // All bundle keys are copied as is, including activity_name and whatever else the
        // presenter reads.
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        // Returns the stored title unchanged, including null.
        return title;
    }

    @Override
    public void onClick(String busiCode) {

    }

    @Override
    public void onSwitched(String code, boolean isChecked) {

    }

    @Override
    public void onChecked(String code, boolean isChecked) {
        presenter.selectItem(code, isChecked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is read after super.onCreate and applied to the window as well.
        title = getIntent().getStringExtra("activity_name");
        setTitle(title);
        // mDevId comes from the base class; the bundle passed to newIntent must carry whatever key
        // the base class reads it from.
        presenter = new CameraSettingCommonEnumPresenter(this, this, mDevId);
    }

    @Override
    public void onPause() {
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
        presenter.onDestroy();
        super.onDestroy();
    }
}
