/*
 * Hosts a camera panel on the React Native smart panel activity and prepares the camera for the
 * device id passed in the launching intent. onCreate runs the activity setup helpers, calls
 * CameraManager.prepare with that id and records a tracking timestamp. Between onResume and
 * onPause it keeps the screen on and holds a headset receiver for wired and Bluetooth headset
 * changes. onStart dismisses any camera floating window, and a 1092 result carrying the exit flag
 * finishes the panel.
 */
package com.tuya.smart.ipc.camera.rnpanel.activity;

import android.app.Activity;
import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.tuya.smart.camera.base.event.TYCameraPanelEventReportManager;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;

import unnamed.ActivityConfigurator;
import unnamed.ActivityInitHelper;
import com.calverex.smart.api.MicroContext;
import unnamed.CameraManager;
import com.calverex.smart.camera.utils.broadcast.HeadsetPlugReceiver;
import com.calverex.smart.api.service.MicroServiceManager;

public class TYRCTSmartCameraPanelActivity extends ThingRCTSmartPanelActivity {

    private HeadsetPlugReceiver mHeadsetPlugReceiver;

    /**
     * Reads the devId extra from the launching intent and returns null when the extra is absent.
     */
    private String getDevId() {
        Intent intent = getIntent();
        return intent.getStringExtra("devId");
    }

    @Override
    public Bundle getExtra() {
        // Adds a black background for the React view under react_view_color on top of the extras
        // built by the parent.
        Bundle extra = super.getExtra();
        extra.putInt("react_view_color", Color.BLACK);
        return extra;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityConfigurator.setup(this);
        ActivityInitHelper.attach(this);
        // Camera preparation runs after the base onCreate and after the helper attachment, using
        // the devId from the intent.
        CameraManager.getInstance().prepare(getDevId());
        TYCameraPanelEventReportManager.INSTANCE.setTrackEventTime("device RN Preview outflow time");
    }

    @Override
    public void onPause() {
        // Exceptions from unregistering, for example when nothing was registered, are ignored so
        // that the pause still completes.
        if (mHeadsetPlugReceiver != null) {
            try {
                unregisterReceiver(mHeadsetPlugReceiver);
            } catch (Exception e) {
            }
        }
        super.onPause();

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        registerHeadSetPlugListener();

        ActivityConfigurator.apply(MicroContext.getApplication(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request code 1092 with the exit extra set to true closes the panel.
        if (requestCode == 1092 &&
                resultCode == Activity.RESULT_OK &&
                data != null &&
                data.getBooleanExtra(PanelMorePresenter.EXTRA_RESULT_NEED_EXIT, false)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHeadsetPlugReceiver = null;
        ActivityInitHelper.detach(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        AbsCameraFloatWindowService absCameraFloatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findService(AbsCameraFloatWindowService.class.getName());
        if (absCameraFloatWindowService != null) {
            absCameraFloatWindowService.dismissFloatWindow();
        }
    }

    /**
     * One receiver instance is reused across resumes; each call registers it once, and the
     * unregister in onPause balances that.
     */
    private void registerHeadSetPlugListener() {
        if (mHeadsetPlugReceiver == null) {
            mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(mHeadsetPlugReceiver, filter);
    }
}
