/*
 * Screen for the anti-flicker setting, shown through the shared list base class. Selection events
 * from the list go to AntiFlickerPresenter, which is built from this activity and its device id.
 * The activity forwards its pause, resume and destroy callbacks to the presenter.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;

import unnamed.AntiFlickerPresenter;
import unnamed.StringRes;

public class CameraAntiFlickerActivity extends BaseListActivity {

    public AntiFlickerPresenter presenter;

    /**
     * Builds an explicit intent for this screen and puts the camera uuid under the
     * "extra_camera_uuid" extra.
     */
    public static Intent newIntent(String uuid, Context context) {
        Intent intent = new Intent(context, CameraAntiFlickerActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        return intent;
    }

    @Override
    public String getActivityTitle() {
        return getString(StringRes.ipc_settings_anti_flicker);
    }

    @Override
    public void onChecked(String lableKey, boolean check) {
        // Checked rows are the only list event handled; the row key and its new state go straight
        // to the presenter.
        presenter.setAntiFlicker(lableKey, check);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // The presenter is built after super.onCreate, so mDevId is read only once the base has
        // run its own setup.
        presenter = new AntiFlickerPresenter(this, this, mDevId);
    }

    @Override
    public void onClick(String lableKey) {

    }

    @Override
    public void onSwitched(String lableKey, boolean check) {

    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base activity tears itself down.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause and resume check for null, so they do nothing if no presenter has been built.
        if (presenter != null)
            presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (presenter != null)
            presenter.onResume();
        super.onResume();
    }
}
