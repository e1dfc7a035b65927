/*
 * Hosts BLE binding for one device. launch stores a UUID under ble_uuid, and initData reads it
 * back and adds a BleBindFragment for it to rl_ty_device_bind_content. onCreate only defers to the
 * base class, and unlike the success screen there is no saved-state check before the fragment is
 * added.
 */
package com.tuya.smart.deviceconfig.discover.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.deviceconfig.base.activity.ConfigBaseActivity;

import unnamed.AppResources;
import unnamed.BleBindFragment;
import com.calverex.stencil.base.fragment.BaseFragment;
public class DiscoverBleDeviceBindActivity extends ConfigBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(56401);
        super.onCreate(savedInstanceState);
        AppMethodBeat.o(56401);
    }

    @Override
    public int getLayoutId() {
        return AppResources.layout.activity_discover_ble_device_bind;
    }

    public static void launch(Activity activity, String uuid) {
        AppMethodBeat.i(56402);
        // A null activity makes launch a no-op, with o called first so the trace stays balanced.
        if (activity == null) {
            AppMethodBeat.o(56402);
            return;
        }
        Intent intent = new Intent(activity, DiscoverBleDeviceBindActivity.class);
        intent.putExtra("ble_uuid", uuid);
        // It is started with plain startActivity, so no result comes back to the caller.
        activity.startActivity(intent);
        AppMethodBeat.o(56402);
    }

    @Override
    public void initData() {
        AppMethodBeat.i(56403);
        Intent intent = getIntent();
        // Without an intent no fragment is added and the container stays empty.
        if (intent != null) {
            // A missing ble_uuid extra gives newInstance a null UUID.
            addFragment(BleBindFragment.newInstance(intent.getStringExtra("ble_uuid")));
        }
        AppMethodBeat.o(56403);
    }

    private void addFragment(BaseFragment fragment) {
        AppMethodBeat.i(56404);
        // A null fragment is ignored. Otherwise rl_ty_device_bind_content, the fragment and
        // fragment.toString() go to the chained a, a and d calls.
        if (fragment == null) {
            AppMethodBeat.o(56404);
            return;
        }
        getSupportFragmentManager()
                .a()
                .a(AppResources.id.rl_ty_device_bind_content, fragment, fragment.toString())
                .d();
        AppMethodBeat.o(56404);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // After the framework handles the focus change, AppMethodBeat.at reports it for this
        // activity.
        AppMethodBeat.at(this, hasFocus);
    }
}
