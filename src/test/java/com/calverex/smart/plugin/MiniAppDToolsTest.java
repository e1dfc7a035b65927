/*
 * Checks that the debug route opens the developer tools only in a debuggable build, and that the
 * tools' JS framework page stores the url typed into it. Each test sets or clears FLAG_DEBUGGABLE
 * on the application's info before routing, and Robolectric records any started activity instead
 * of launching it. setUp saves the original flags. tearDown restores them, takes any tools
 * activity through pause, stop and destroy, and clears the tools data saved in the GZLDebugUtil
 * singleton so a url set in one test is not read by the next.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.ide.dtools.DToolsJSSDKFragment;
import com.zenlanex.smart.gzlminiapp.ide.dtools.MiniAppDToolsActivity;
import com.zenlanex.smart.gzlminiapp.smart.router.DToolsDebugRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The developer tools screen: in a debuggable build the debug route (DToolsDebugRouter, through the
 * container's router listener and GZLDebugSettingRouter) opens MiniAppDToolsActivity; its JS framework
 * page keeps the url and version it is given, which a debug launch then reads (GZLDebugUtil); in a
 * release build the route opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppDToolsTest {
    /**
     * Set only by the debug-route test; it stays null otherwise, so tearDown skips the activity
     * teardown.
     */
    private ActivityController<MiniAppDToolsActivity> tools;
    private int flags;

    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Keeps the application's original flags so a test can flip FLAG_DEBUGGABLE and tearDown
        // can put them back.
        flags = RuntimeEnvironment.getApplication().getApplicationInfo().flags;
    }

    @After
    public void tearDown() {
        if (tools != null) {
            tools.pause().stop().destroy();
        }
        GZLDebugUtil.INSTANCE.saveDToolsData(null);
        RuntimeEnvironment.getApplication().getApplicationInfo().flags = flags;
    }

    @Test
    public void theDebugRouteOpensTheToolsWhoseFrameworkPageKeepsItsUrl() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags = flags | ApplicationInfo.FLAG_DEBUGGABLE;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The route is invoked on a plain FragmentActivity; the started intent it leaves behind is
        // what the assertions inspect.
        new DToolsDebugRouter().route(host, "DToolsDebug", null, 0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull("the debug route (onDebugSettingRoute) opened nothing", opened);
        assertEquals(MiniAppDToolsActivity.class.getName(), opened.getComponent().getClassName());

        // Building the tools activity from the recorded intent gives it whatever extras the route
        // put there.
        tools = Robolectric.buildActivity(MiniAppDToolsActivity.class, opened).setup();
        MiniAppDToolsActivity screen = tools.get();
        MiniAppDToolsActivity.Companion.getActivityBinding(screen).button3.performClick();
        // The fragment transaction from the click only runs once the main looper is idled; before
        // that the tag lookup would return null.
        shadowOf(Looper.getMainLooper()).idle();
        DToolsJSSDKFragment page = (DToolsJSSDKFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("DToolsJSSDKFragment");
        assertNotNull("the JS framework button opened no page", page);
        EditText url = page.getView().findViewById(com.zenlanex.smart.gzlminiapp.R.id.W);
        url.setText("https://frameworks.example/gzl.js");
        // onActionClicked saves the typed url. After idling, GZLDebugUtil must report that url,
        // and imageView1 on the tools screen must be visible.
        page.onActionClicked();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://frameworks.example/gzl.js", GZLDebugUtil.INSTANCE.getDebugJsSdkUrl());
        assertEquals(android.view.View.VISIBLE,
                MiniAppDToolsActivity.Companion.getActivityBinding(screen).imageView1.getVisibility());
    }

    @Test
    public void aReleaseBuildsDebugRouteOpensNothing() {
        // Clearing FLAG_DEBUGGABLE makes the same route call start no activity.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags = flags & ~ApplicationInfo.FLAG_DEBUGGABLE;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new DToolsDebugRouter().route(host, "DToolsDebug", null, 0);
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
