/*
 * Abstract base for discovery screens with a single fragment container. After base setup, onCreate
 * removes any fragment restored into fl_frame_layout_container. It then calls the subclass's
 * initContent, which can place new content through showFragment.
 */
package com.tuya.smart.deviceconfig.discover.activity;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.deviceconfig.base.activity.ConfigBaseActivity;

import unnamed.AppResources;
import com.calverex.stencil.base.fragment.BaseFragment;
public abstract class DiscoverDeviceActivity extends ConfigBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the restored fragment first keeps recreation from stacking two fragments,
        // because initContent runs on every create.
        if (savedInstanceState != null
                && getSupportFragmentManager().findFragmentById(AppResources.id.fl_frame_layout_container) != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentById(AppResources.id.fl_frame_layout_container))
                    .commit();
        }

        // The subclass hook runs after the cleanup above, so it starts with an empty container.
        initContent();
    }

    @Override
    public int getLayoutId() {
        return AppResources.layout.activity_discover_device;
    }

    public void showFragment(BaseFragment fragment) {
        // A null fragment is ignored.
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .add(AppResources.id.fl_frame_layout_container, fragment, fragment.toString())
                .commit();
    }

    public abstract void initContent();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // After the framework handles the focus change, AppMethodBeat.at reports it for this
        // activity.
        AppMethodBeat.at(this, hasFocus);
    }
}
