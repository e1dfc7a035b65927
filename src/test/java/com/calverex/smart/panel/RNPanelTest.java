package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.calverex.smart.panel.react_native.R;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.UiInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDisplay;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A React Native panel: the panel caller opens route panel_rn for a panel's ui, the panel page
 * loads the ui's JS bundle, its React fragment starts the app through the panel's presenter and
 * the host, and the host's runtime stand-in (no JavaScript engine here) makes the page show its
 * load error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RNPanelTest.ActivityDisplayShadow.class)
public class RNPanelTest {

    /**
     * Robolectric's activity contexts are not tied to a display, so Context.getDisplay() (which
     * the panel's fragment reads the rotation from) would throw; here they show the default one.
     */
    @Implements(className = "android.app.ContextImpl")
    public static class ActivityDisplayShadow extends ShadowContextImpl {
        @Implementation
        protected Display getDisplay() {
            return ShadowDisplay.getDefaultDisplay();
        }
    }

    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPanelOpensAndSaysThatNoJavaScriptRuntimeRunsHere() throws Exception {
        File bundle = new File(RuntimeEnvironment.getApplication().getFilesDir(), "panel/centerui_1.0/main.jsbundle");
        bundle.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(bundle)) {
            out.write("AppRegistry.registerComponent('main', () => Panel);".getBytes("UTF-8"));
        }
        UiInfo uiInfo = new UiInfo();
        uiInfo.setUi("centerui_1.0");
        uiInfo.setType("RN");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AbsPanelCallerService caller = MicroContext.getServiceManager().findService(AbsPanelCallerService.class.getName());
        caller.goUniversalPanel(home, uiInfo, "index", 0L, new Bundle(), null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ThingRCTSmartPanelActivity.class.getName(), started.getComponent().getClassName());

        ThingRCTSmartPanelActivity panel = Robolectric.buildActivity(ThingRCTSmartPanelActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View status = panel.findViewById(R.id.status_layout);
        assertEquals(View.VISIBLE, status.getVisibility());
        TextView message = panel.findViewById(R.id.error_message);
        assertNotNull(message);
        assertEquals("Panel load failed(99999)", message.getText().toString());
    }
}
