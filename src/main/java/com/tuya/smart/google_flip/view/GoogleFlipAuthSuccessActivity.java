/*
 * Shows a result screen with a single button; the button is put into state LoadingButton.a, and
 * tapping it closes this activity. There is no other state or flow: getPageName reports the class
 * name, and needLogin returns false.
 */
package com.tuya.smart.google_flip.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.AppResourceIds;
import com.calverex.stencil.base.activity.BaseActivity;

public class GoogleFlipAuthSuccessActivity extends BaseActivity {
    private static final String TAG;
    LoadingButton btnNegative;
    /**
     * Holds this activity so the anonymous click listener can cast it back to Activity for
     * ActivityUtils.finishActivity.
     */
    Context activityContext;

    static {
        // The AppMethodBeat.i/o pairs that use the same number mark method entry and exit for the
        // Matrix tracer; each exit call runs before the method returns.
        AppMethodBeat.i(12074);
        TAG = GoogleFlipAuthSuccessActivity.class.getName();
        AppMethodBeat.o(12074);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(12072);
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.layout.activity_google_flip_bind_result);
        activityContext = this;
        btnNegative = (LoadingButton) findViewById(AppResourceIds.id.btn_negative);
        btnNegative.setState(LoadingButton.a);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(12071);
                ViewTrackerAgent.onClick(v);
                ActivityUtils.finishActivity((Activity) activityContext);
                AppMethodBeat.o(12071);
            }
        });
        AppMethodBeat.o(12072);
    }

    @Override
    public String getPageName() {
        AppMethodBeat.i(12073);
        String name = GoogleFlipAuthSuccessActivity.class.getName();
        AppMethodBeat.o(12073);
        return name;
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports each focus change to the Matrix tracer after the framework has handled it.
        AppMethodBeat.at(this, hasFocus);
    }
}
