/*
 * Shows ringtone settings as a list screen and passes list events to a RingTonePresenter, built in
 * onCreate from this activity and the inherited mDevId. Slider changes and item clicks go to the
 * presenter, and onResume and onDestroy are forwarded to its resume and onDestroy. Switch and
 * check events are ignored.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.CameraStringIds;
import unnamed.RingTonePresenter;

public class RingToneSettingActivity extends BaseListActivity {

    public RingTonePresenter presenter;

    /**
     * Builds the launch intent, with the uuid stored under the extra key extra_camera_uuid.
     */
    public static Intent createIntent(String uuid, Context context) {
        Intent intent = new Intent(context, RingToneSettingActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists only after this line, so every callback below checks for null and
        // skips the presenter until then.
        presenter = new RingTonePresenter(this, this, mDevId);
    }

    @Override
    public void onSwitched(String item, boolean newValue) {

    }

    @Override
    public void onChecked(String item, boolean newValue) {

    }

    @Override
    public void onProgressChanged(String item, int newValue) {
        // The base class handles the progress change before the presenter sees it.
        super.onProgressChanged(item, newValue);

        if (presenter != null) {
            presenter.changeProgress(item, newValue);
        }
    }

    @Override
    public void onClick(String item) {
        if (presenter != null) {
            presenter.selectItem(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    public String getActivityTitle() {
        return getString(CameraStringIds.ipc_setting_ringtone_set);
    }
}
