/*
 * Sound-detection settings page for a camera, built on a list page whose rows report clicks,
 * switch toggles and check changes. The page hands each one, with the row's id, to a presenter
 * created from the "extra_camera_uuid" extra. onDestroy releases the presenter before the base
 * class tears the page down.
 */
package com.tuya.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.camera.R;
import com.tuya.smart.camera.presenter.SoundCheckPresenter;

public class SoundCheckActivity extends BaseListActivity {
    private SoundCheckPresenter mPresenter;

    /**
     * Returns the intent instead of starting it, storing the id under the same key onCreate reads.
     */
    public static Intent getGotoSoundCheckActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, SoundCheckActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is absent, the presenter receives null as the device id.
        mPresenter = new SoundCheckPresenter(this, this, getIntent().getStringExtra
                ("extra_camera_uuid"));
    }

    @Override
    public void onClick(String uuid) {
        mPresenter.onClick(uuid);
    }

    @Override
    public void onSwitched(String uuid, boolean isOpen) {
        mPresenter.onSwitched(uuid, isOpen);
    }

    @Override
    public void onChecked(String uuid, boolean ischecked) {
        mPresenter.onChecked(uuid, ischecked);
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_sound_detect_settings);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
