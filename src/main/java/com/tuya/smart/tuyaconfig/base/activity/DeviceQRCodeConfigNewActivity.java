/*
 * Runs a device-configuration screen on the shared base activity, supplying a QR-code presenter
 * through getPresenter and showing the background overlay at creation, while the menu and
 * mode-switch hooks do nothing. The screen closes when a launched activity returns result code
 * 1001, and back presses clear fragments and finish through cancelConfigFlow.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

import unnamed.ConfigPresenter;
import unnamed.DeviceQRCodePresenter;

public class DeviceQRCodeConfigNewActivity extends BaseDeviceConfigActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inherited overlay view is touched only after super.onCreate, so the parent's setup
        // has already run.
        mBackgroundView.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void initMenu() {

    }

    @Override
    public ConfigPresenter getPresenter(Context context, IDeviceConfigView iView) {
        return new DeviceQRCodePresenter(context,iView);
    }

    @Override
    public void changeToOtherMode() {

    }

    @Override
    public void goToOtherModeByCamera() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (1001==resultCode){
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelConfigFlow();
    }

    @Override
    public void cancelConfigFlow() {
        clearFragments();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
