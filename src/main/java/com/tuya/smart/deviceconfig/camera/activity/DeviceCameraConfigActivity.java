/*
 * Hosts camera configuration in two steps. initViews places a CameraConfigFragment, and
 * startConfig later replaces it with a CameraConfigFragments built from the SSID, password and
 * token. launch writes these into the intent, and initData copies them into fields. startConfig
 * reads only the fields, so it depends on initData having run; otherwise it passes nulls.
 */
package com.tuya.smart.deviceconfig.camera.activity;

import android.app.Activity;
import android.content.Intent;

import com.tencent.matrix.trace.core.AppMethodBeat;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.BaseConfigFragmentActivity;
import unnamed.CameraConfigFragment;
import unnamed.CameraConfigFragments;

public class DeviceCameraConfigActivity extends BaseConfigFragmentActivity {

    /**
     * Copied from the launch intent in initData; each is null when its extra is absent.
     */
    private String ssid;
    private String password;
    private String token;

    @Override
    public void initViews() {
        AppMethodBeat.i(56310);
        addConfigFragment();
        AppMethodBeat.o(56310);
    }

    @Override
    public void initData() {
        AppMethodBeat.i(56311);
        Intent intent = getIntent();
        // These keys must match the ones written in launch, or the fields stay null.
        ssid = intent.getStringExtra("camera_config_ssid");
        password = intent.getStringExtra("camera_config_pass");
        token = intent.getStringExtra("camera_config_token");
        AppMethodBeat.o(56311);
    }

    private void addConfigFragment() {
        AppMethodBeat.i(56312);
        // The first fragment carries no credentials; they reach the flow only through startConfig.
        CameraConfigFragment tryDeviceFragment = new CameraConfigFragment();
        replaceFragment(tryDeviceFragment);
        AppMethodBeat.o(56312);
    }

    /**
     * Swaps the current fragment for a CameraConfigFragments carrying the stored SSID, password
     * and token.
     */
    public void startConfig() {
        AppMethodBeat.i(56313);
        CameraConfigFragments fragment = CameraConfigFragments.newInstance(ssid, password, token);
        replaceFragment(fragment);

        AppMethodBeat.o(56313);
    }

    public static void launch(Activity activity, String ssid, String password, String token) {
        AppMethodBeat.i(56314);
        // A null activity makes launch a no-op; o is still called so the trace stays balanced.
        if (activity == null) {
            AppMethodBeat.o(56314);
            return;
        }
        Intent intent = new Intent(activity, DeviceCameraConfigActivity.class);
        intent.putExtra("camera_config_ssid", ssid);
        intent.putExtra("camera_config_pass", password);
        intent.putExtra("camera_config_token", token);
        // ActivityUtils.startActivity receives request code 0 and false as its last argument.
        ActivityUtils.startActivity(activity, intent, 0, false);
        AppMethodBeat.o(56314);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
