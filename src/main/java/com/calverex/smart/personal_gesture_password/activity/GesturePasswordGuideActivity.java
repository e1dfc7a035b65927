/*
 * Shows the introduction screen before a gesture password is set up, with a toolbar title and up
 * navigation. Its layout-bound click handler records a setup event and hands off to
 * GesturePasswordUtil to start setup.
 */
package com.calverex.smart.personal_gesture_password.activity;

import android.os.Bundle;
import android.view.View;

import com.calverex.smart.base.R;
import com.calverex.smart.personal_gesture_password.util.GesturePasswordUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.UmengHelper;

public class GesturePasswordGuideActivity extends BaseActivity {
    private void initTitleAndHomeButton() {
        setTitle(R.string.o2);
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected String getPageName() {
        return "GesturePasswordGuideActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calverex.smart.personal_gesture_password.R.layout.a);
        // The toolbar is initialized before the title and up button are applied to it.
        initToolbar();
        initTitleAndHomeButton();
    }

    /**
     * Click handler bound from the layout; it logs the setup event and hands off to
     * GesturePasswordUtil.startSetPassword to start gesture setup.
     */
    public void onCreateGesturePw(View view) {

        UmengHelper.event(this, "event_signal_setup");

        GesturePasswordUtil.startSetPassword(this);
    }
}
