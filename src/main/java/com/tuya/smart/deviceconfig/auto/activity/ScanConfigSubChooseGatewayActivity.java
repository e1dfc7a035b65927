/*
 * A gateway picker shown as a window anchored to the bottom of the screen. It returns the chosen
 * gateway to the screen that started it. It reuses the inherited gateway list and swaps the
 * confirm action for one that puts the inherited selected id and name into the result under fixed
 * keys, then finishes. onAttachedToWindow narrows and lifts the window once it is attached.
 */
package com.tuya.smart.deviceconfig.auto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.tuyaconfig.base.activity.DeviceGatewayChooseActivity;

import unnamed.ContextHolder;

public class ScanConfigSubChooseGatewayActivity extends DeviceGatewayChooseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(55860);
        super.onCreate(savedInstanceState);
        AppMethodBeat.o(55860);
    }

    @Override
    public void initViews() {
        AppMethodBeat.i(55861);
        super.initViews();
        // With no gateway selected, the same result code is returned with an intent carrying no
        // extras, so the caller must check for the "selectedGatewayId" extra.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(55859);
                ViewTrackerAgent.onClick(v);
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(selectedDevId)) {
                    intent.putExtra("selectedGatewayId", selectedDevId);
                    intent.putExtra("selectedGatewayName", selectedDevName);
                }
                setResult(0x186A1, intent);
                finish();
                AppMethodBeat.o(55859);
            }
        });
        AppMethodBeat.o(55861);
    }

    @Override
    public void onAttachedToWindow() {
        AppMethodBeat.i(55862);
        super.onAttachedToWindow();
        // Sizes the window from the display width: a 1080 px wide display gives a 1040 px window,
        // placed 20 px above the bottom edge.
        WindowManager windowManager = (WindowManager) ContextHolder.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        View rootView = getWindow().getDecorView();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) rootView.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        lp.y = 20;
        lp.width = width - 40;
        getWindowManager().updateViewLayout(rootView, lp);
        AppMethodBeat.o(55862);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
