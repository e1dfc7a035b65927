/*
 * Shows the intro screen for gesture passwords, with a toolbar titled for creating a key and an up
 * button.
 */
package com.tuya.smart.personal.base.gesturePassword.activity;

import android.os.Bundle;
import android.view.View;

import unnamed.AppResources3;
import unnamed.GestureHelper;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.UmengHelper;

public class GesturePasswordGuideActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources3.layout.personal_activity_gesture_guide);
        initToolbar();
        initTitleBar();
    }

    private void initTitleBar() {
        setTitle(AppResources3.string.ty_creat_gesture_key);
        setDisplayHomeAsUpEnabled();
    }

    /**
     * Logs the setup event and passes this activity to GestureHelper.startSetup. The View
     * parameter gives it a click-handler signature.
     */
    public void onCreateGesturePw(View view) {
        UmengHelper.onEvent(this, "event_signal_setup");
        GestureHelper.startSetup(this);
    }

    @Override
    public String getPageName() {
        return "GesturePasswordGuideActivity";
    }
}
