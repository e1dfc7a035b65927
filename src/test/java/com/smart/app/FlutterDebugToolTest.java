/*
 * Checks that the flutterDebugTool route starts FlutterDebugManagerActivity only while the static
 * GlobalConfig.DEBUG flag is true. It then lays out the screen's row list to inspect its two rows.
 * The first row's radio group starts on its first button. Clicking the second row's switch turns
 * on the skip flag held by the FlutterDebugSwitches instance. Because the test flips a static flag
 * and opens real screens, tearDown puts the flag back and closes them, so later tests see a
 * non-debug build.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.stencil.app.GlobalConfig;
import com.tuya.tuya_smart_entry.activity.FlutterDebugManagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FlutterDebugSwitches;
import unnamed.R;

/**
 * The Flutter debug switches screen: its route opens it only in a debuggable build; its skip-verify
 * row keeps the switch for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterDebugToolTest {

    @After
    public void tearDown() throws InterruptedException {
        // The flag is reset first because this test sets it to true, and a later test reading it
        // would otherwise be routed into debug screens.
        GlobalConfig.DEBUG = false;
        StartApp.closeAll();
    }

    @Test
    public void theRouteOpensTheSwitchesOnlyInADebuggableBuild() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the app as built is no debug build: the route does nothing
        assertFalse(GlobalConfig.DEBUG);
        UrlRouter.execute(UrlRouter.makeBuilder(host, "flutterDebugTool", new Bundle()));
        // A null next-started intent shows that the route started nothing while DEBUG was false.
        assertNull(shadowOf(host).getNextStartedActivity());

        GlobalConfig.DEBUG = true;
        UrlRouter.execute(UrlRouter.makeBuilder(host, "flutterDebugTool", new Bundle()));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(FlutterDebugManagerActivity.class.getName(), opened.getComponent().getClassName());

        Activity screen = StartApp.start(opened);
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // A RecyclerView creates no child views until it is measured and laid out. An exact 1080
        // width and up to 1920 height give room for both rows, so the child count can reach 2.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getChildCount());
        // no remote config and no local downgrade: the page builder row shows "off"
        RadioGroup states = (RadioGroup) ((android.view.ViewGroup) rows.getChildAt(0)).getChildAt(1);
        assertTrue(((RadioButton) states.getChildAt(0)).isChecked());

        Switch skipVerify = rows.getChildAt(1).findViewById(R.id.sw_current);
        assertFalse(skipVerify.isChecked());
        assertFalse(FlutterDebugSwitches.Companion.getInstance().isPasswordVerifySkipped());
        // The flag is read from the same getInstance() object before and after, so the click must
        // write the switch state through to it.
        skipVerify.performClick();
        assertTrue(FlutterDebugSwitches.Companion.getInstance().isPasswordVerifySkipped());
    }
}
