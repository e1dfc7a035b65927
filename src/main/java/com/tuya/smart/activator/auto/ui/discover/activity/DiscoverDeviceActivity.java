/*
 * Abstract activity base that inflates the discover-device layout and lets subclasses build their
 * views and place a fragment in its container.
 */
package com.tuya.smart.activator.auto.ui.discover.activity;

import android.os.Bundle;

import com.calverex.smart.activator.auto.ui.R;
import com.calverex.stencil.base.fragment.BaseFragment;

import unnamed.BaseDeviceActivity;

public abstract class DiscoverDeviceActivity extends BaseDeviceActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so a subclass's initViews can rely on whatever the base
        // activity has already set up.
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_discover_device;
    }

    public void addFragment(BaseFragment fragment) {
        // A null fragment is ignored rather than added.
        if (fragment == null) {
            return;
        }
        // The fragment's toString value becomes its tag.
        getSupportFragmentManager().a().a(R.id.fl_frame_layout_container, fragment, fragment.toString()).c();
    }

    public abstract void initViews();
}
