/*
 * Scan-result variant of DiscoverDeviceActivity whose initContent builds a BleScanListFragment
 * from the ble_scan_device_list extra and shows it in the base container.
 */
package com.tuya.smart.deviceconfig.discover.activity;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;

import unnamed.BleScanListFragment;

public class DiscoverBleScanDeviceActivity extends DiscoverDeviceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(56408);
        super.onCreate(savedInstanceState);
        AppMethodBeat.o(56408);
    }

    @Override
    public void initContent() {
        AppMethodBeat.i(56409);
        ArrayList<String> list = new ArrayList<>();
        // The empty list is used only when there is no intent. An intent without the extra still
        // passes null to newInstance.
        BleScanListFragment fragment = BleScanListFragment.newInstance(getIntent() != null ?
                getIntent().getStringArrayListExtra("ble_scan_device_list") : list);
        // showFragment adds on top of the container, which the base class cleared of any restored
        // fragment beforehand.
        showFragment(fragment);
        AppMethodBeat.o(56409);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // After the framework handles the focus change, AppMethodBeat.at reports it for this
        // activity.
        AppMethodBeat.at(this, hasFocus);
    }
}
