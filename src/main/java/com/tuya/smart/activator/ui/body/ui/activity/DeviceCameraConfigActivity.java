/*
 * Hosts the camera pairing flow, choosing between an APN input fragment and a QR-code fragment
 * built from the Wi-Fi ssid, password and token. start writes those three values as intent extras.
 * restoreState reads the same keys plus camera_is_apn from its bundle, and initData then shows the
 * chosen fragment.
 */
package com.tuya.smart.activator.ui.body.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.activator.ui.body.ui.fragment.ApnInfoInputFragment;
import com.tuya.smart.activator.ui.body.ui.fragment.CameraQRCodeFragment;

import org.jetbrains.annotations.Nullable;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.BaseActivatorActivity;

public class DeviceCameraConfigActivity extends BaseActivatorActivity {

    public boolean isApn;
    public String ssid;
    public String password;
    public String token;

    /**
     * A null activity is ignored; camera_is_apn is never written here, so that flag stays false
     * unless the restored bundle carries it.
     */
    public static void start(Activity activity, String ssid, String password, String token) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DeviceCameraConfigActivity.class);
        intent.putExtra("camera_config_ssid", ssid);
        intent.putExtra("camera_config_pass", password);
        intent.putExtra("camera_config_token", token);

        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void restoreState(@Nullable Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            ssid = savedInstanceState.getString("camera_config_ssid");
            password = savedInstanceState.getString("camera_config_pass");
            token = savedInstanceState.getString("camera_config_token");
            isApn = savedInstanceState.getBoolean("camera_is_apn", false);
        }
    }

    /**
     * Builds the fragment from the token alone through newApnInstance and swaps it in.
     */
    public void showQRCodeFragment(String token) {
        CameraQRCodeFragment fragment = CameraQRCodeFragment.newApnInstance(token);
        switchFragment(fragment);
    }

    /**
     * Reads the fields restoreState filled; without a bundle they keep null and false, so the QR
     * fragment receives null credentials.
     */
    public void showConfigFragment() {
        if (isApn) {
            ApnInfoInputFragment fragment = ApnInfoInputFragment.Companion.newInstance();
            switchFragment(fragment);
        } else {
            CameraQRCodeFragment fragment = CameraQRCodeFragment.newInstance(ssid, password, token);
            switchFragment(fragment);
        }
    }

    @Override
    public void initData() {
        super.initData();
        showConfigFragment();
    }
}
