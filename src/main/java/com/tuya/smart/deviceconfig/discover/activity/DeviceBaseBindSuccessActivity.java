/*
 * Shows the screen after a successful bind. On first creation it places a BindSuccessFragment into
 * rl_success_content. Its toolbar has no divider line and an up action that goes back. On
 * recreation no fragment is added, because the fragment manager restores the existing one, and
 * adding another would stack a second copy.
 */
package com.tuya.smart.deviceconfig.discover.activity;

import android.os.Bundle;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.deviceconfig.base.activity.ConfigBaseActivity;

import unnamed.AppResources;
import unnamed.BindSuccessFragment;
import com.calverex.stencil.base.fragment.BaseFragment;
public class DeviceBaseBindSuccessActivity extends ConfigBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(56397);
        super.onCreate(savedInstanceState);
        // The success fragment is added on a fresh onCreate, after the base setup.
        if (savedInstanceState == null) {
            // Adding is skipped when state is restored, which leaves the restored fragment as the
            // only one.
            addSuccessFragment();
        }
        AppMethodBeat.o(56397);
    }

    @Override
    public int getLayoutId() {
        return AppResources.layout.activity_device_base_bind_success;
    }

    @Override
    public void setupToolbar() {
        AppMethodBeat.i(56398);
        // The divider is hidden before the up action is installed.
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(56396);
                // The click is reported to ViewTrackerAgent before onBackPressed runs.
                ViewTrackerAgent.onClick(v);
                onBackPressed();
                AppMethodBeat.o(56396);
            }
        });
        AppMethodBeat.o(56398);
    }

    private void addSuccessFragment() {
        AppMethodBeat.i(56399);
        replaceFragment(new BindSuccessFragment());
        AppMethodBeat.o(56399);
    }

    /**
     * A null fragment is ignored. Otherwise rl_success_content, the fragment and
     * fragment.toString() go to the chained a, a and d calls on the support fragment manager.
     */
    private void replaceFragment(BaseFragment fragment) {
        AppMethodBeat.i(56400);
        if (fragment == null) {
            AppMethodBeat.o(56400);
            return;
        }
        getSupportFragmentManager()
                .a()
                .a(AppResources.id.rl_success_content, fragment, fragment.toString())
                .d();
        AppMethodBeat.o(56400);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // After the framework handles the focus change, AppMethodBeat.at reports it for this
        // activity.
        AppMethodBeat.at(this, hasFocus);
    }
}
