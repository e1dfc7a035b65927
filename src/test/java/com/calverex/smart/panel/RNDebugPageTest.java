/*
 * Opens the debug page through the router, then builds that page from the intent the router
 * started. It types a host, submits it and reads the stored packager host back from the default
 * shared preferences. The launcher is initialised before each test so that route rn resolves.
 */
package com.calverex.smart.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.activity.TYRCTBeforeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The React Native debug page: route rn opens it; a host entered there becomes the packager's address. */
@RunWith(RobolectricTestRunner.class)
public class RNDebugPageTest {
    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aHostEnteredThereIsThePackagersAddress() {
        Application app = RuntimeEnvironment.getApplication();
        // The router starts the page rather than returning it, so the intent is taken from the
        // Application's queue of started activities.
        UrlRouter.execute(UrlRouter.makeBuilder(app, "rn", new Bundle()));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TYRCTBeforeActivity.class.getName(), started.getComponent().getClassName());

        TYRCTBeforeActivity page = Robolectric.buildActivity(TYRCTBeforeActivity.class, started).setup().get();
        ((EditText) page.findViewById(R.id.rn_ip)).setText("localhost");
        page.findViewById(R.id.rn_ip_submit).performClick();
        // The entered host is stored under debug_http_host with port 8081 appended: localhost
        // becomes localhost:8081.
        assertEquals("localhost:8081", PreferenceManager.getDefaultSharedPreferences(app).getString("debug_http_host", null));
    }
}
