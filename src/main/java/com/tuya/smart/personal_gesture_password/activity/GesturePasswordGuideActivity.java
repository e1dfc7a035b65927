/*
 * Guide screen shown before gesture creation: it sets its layout, a titled toolbar with up
 * navigation, and a handler that logs an analytics event and starts gesture creation.
 */
package com.tuya.smart.personal_gesture_password.activity;

import android.os.Bundle;
import android.view.View;

import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.UmengHelper;
import unnamed.GestureUtils;
import unnamed.LayoutRes11;
import unnamed.StringRes10;

public class GesturePasswordGuideActivity extends BaseActivity {

    public final void setupGuideToolbar() {
        setTitle(StringRes10.ty_creat_gesture_key);
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes11.personal_activity_gesture_guide);
        initToolbar();
        setupGuideToolbar();
    }

    /**
     * Public with a single View parameter, the signature used for click handlers bound from layout
     * XML.
     */
    public void onCreateGesturePw(View view) {
        UmengHelper.event(this, "event_signal_setup");
        GestureUtils.startCreateGesture(this);
    }

    @Override
    public String getPageName() {

        return "GesturePasswordGuideActivity";
    }
}
