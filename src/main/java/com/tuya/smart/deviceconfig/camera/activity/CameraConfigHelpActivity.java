/*
 * Help screen for camera QR pairing built on ConfigBaseActivity. It supplies its layout and sets
 * up a toolbar with a title and a text-only Cancel action on the left that goes back.
 */
package com.tuya.smart.deviceconfig.camera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.deviceconfig.base.activity.ConfigBaseActivity;

import unnamed.AppResources;

/**
 * Camera Config Help
 */
public class CameraConfigHelpActivity extends ConfigBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // AppMethodBeat.i and o bracket each method body with the same id for Matrix tracing, so
        // keep them paired if a return is added.
        AppMethodBeat.i(56308);
        super.onCreate(savedInstanceState);
        AppMethodBeat.o(56308);
    }

    @Override
    public int getLayoutId() {
        return AppResources.layout.config_activity_qc_config_help;
    }

    @Override
    public void setupToolbar() {
        AppMethodBeat.i(56309);
        initToolbar();
        setTitle(AppResources.string.ipc_qrpair_help);
        // setDisplayLeftTitle returns the left TextView, which the next lines restyle into a
        // Cancel button.
        TextView tvCancel = setDisplayLeftTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(56307);
                // The click is reported to ViewTrackerAgent before onBackPressed closes the
                // screen.
                ViewTrackerAgent.onClick(v);
                onBackPressed();
                AppMethodBeat.o(56307);
            }
        });
        tvCancel.setText(getResources().getString(AppResources.string.cancel));
        tvCancel.setTextColor(getResources().getColor(AppResources.color.uispecs_text_color_title));
        // Passing null for all four sides clears any icon on the left title, leaving only the
        // text.
        tvCancel.setCompoundDrawables(null, null, null, null);
        AppMethodBeat.o(56309);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // After the framework handles the focus change, AppMethodBeat.at reports it for this
        // activity.
        AppMethodBeat.at(this, hasFocus);
    }
}
