package com.calverex.smart.activator.device.discover.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.activator.device.discover.fragment.ThingDiscoverDeviceFragment;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * The nearby-device discovery pop-up (missing in the first commit, written from its callers): the
 * discovery manager opens it once the scan has found devices, and it shows
 * {@link ThingDiscoverDeviceFragment}, which closes it.
 */
public class ThingDeviceDiscoverActivity extends BaseActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ThingDeviceDiscoverActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ThingDiscoverDeviceFragment.newInstance())
                    .commitNow();
        }
    }

    @Override
    protected String getPageName() {
        return "ThingDeviceDiscoverActivity";
    }
}
