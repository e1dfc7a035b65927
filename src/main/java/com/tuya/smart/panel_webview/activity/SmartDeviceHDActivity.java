/*
 * Tablet variant of the web panel screen, chosen by the route map when running on a pad. It keeps
 * all of the phone activity's behaviour and changes only the window. It skips system bar
 * colouring, uses its own layout and orientation rule, and sets an exit animation on back. It also
 * sizes the content frame to the window size from PadWrapperUtil, pinned to the top centre.
 */
package com.tuya.smart.panel_webview.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.LayoutResources;
import com.calverex.smart.scene.business.util.PadWrapperUtil;

public class SmartDeviceHDActivity extends SmartDeviceActivity {

    @Override
    public void initSystemBarColor() {
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        // Only API level 26 resets the requested orientation to unspecified; every level returns
        // false.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        return false;
    }

    public int getLayoutId() {
        return LayoutResources.activity_panel_web_hd;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityUtils.overrideExitAnimation(this, 4);
    }

    @Override
    public boolean isUseCustomTheme(){
        return true;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeDefaultAni();
        FrameLayout content = (FrameLayout) findViewById(android.R.id.content);
        // Without a content frame the default sizing is kept.
        if (content == null) {
            return;
        }
        int[] screenSize = PadWrapperUtil.getWindowSize(this);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) content.getLayoutParams();
        // Index 0 of the returned array is used as the width and index 1 as the height.
        layoutParams.width = screenSize[0];
        layoutParams.height = screenSize[1];
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        content.setLayoutParams(layoutParams);
    }
}
