/*
 * List screen for one camera's recording settings: callers build its Intent with newIntent, and
 * the list's switch and progress events go to a PlayBackSettingPresenter created in onCreate and
 * released in onDestroy. Click and check events are ignored.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.IpcStringRes;
import unnamed.PlayBackSettingPresenter;

public class PlayBackSettingActivity extends BaseListActivity {
    /**
     * Stores the device id under the key extra_camera_uuid, so any reader of this intent must use
     * the same key.
     */
    public static Intent newIntent(String devId, Context context) {
        Intent intent = new Intent(context, PlayBackSettingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }
    public String tag = PlayBackSettingActivity.class.getSimpleName();
    public PlayBackSettingPresenter presenter;

    @Override
    public String getActivityTitle() {
        return getString(IpcStringRes.recording_settings);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and passes mDevId as it stands at that point; the activity
        // fills both of the first two constructor parameters.
        presenter = new PlayBackSettingPresenter(this, this, mDevId);
    }

    @Override
    public void onClick(String name) {

    }

    @Override
    public void onChecked(String name, boolean isChecked) {

    }

    @Override
    public void onSwitched(String name, boolean isSwitched) {
        // The null check drops events that arrive while no presenter exists.
        if (presenter != null) {
            presenter.onSwitched(name, isSwitched);
        }
    }

    @Override
    public void onProgressChanged(String name, int progress) {
        if (presenter != null) {
            presenter.onProgressChanged(name, progress);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();

        }
    }
}
