/*
 * Runs the language debug tool's start step under forced debug conditions. It checks what the step
 * attaches to the first page and to requests, and what sign-out removes. start marks the
 * application debuggable and sets the stored debug_key_is_open flag before the step runs. stop
 * restores both, unregisters ActivityLifeManager, destroys the float window and clears the
 * lang-debug header. Each of these is process-wide, so any left behind would leak into later
 * tests. The test finds the step by class name in the APPLICATION_START order, builds it by
 * reflection and runs it directly.
 */
package com.calverex.smart.api.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.language.debug.tool.LoginOutForLangDebugTool;
import com.calverex.smart.language.debug.tool.manager.ActivityLifeManager;
import com.calverex.smart.language.debug.tool.manager.FloatWindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The translators' language debug tool: in a debug build the app's start step
 * LanguageDebugToolPipeline sets it up; with language debugging switched on (the language page's
 * debug switch), the first page shown gets the floating button and requests carry the lang-debug
 * header; signing out takes both away.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageDebugToolTest {
    /**
     * Kept as a string because it is both looked up in the ordered start list and loaded with
     * Class.forName.
     */
    private static final String STEP = "com.calverex.smart.language.debug.tool.LanguageDebugToolPipeline";
    /**
     * The application's original flags, saved so stop can restore them after FLAG_DEBUGGABLE is
     * OR-ed in.
     */
    private int flags;

    @Before
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        flags = app.getApplicationInfo().flags;
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        StorageHelper.setBooleanValue("debug_key_is_open", true);
    }

    @After
    public void stop() {
        Application app = RuntimeEnvironment.getApplication();
        // Removes the lifecycle callbacks the start step leaves on the application, so later
        // tests' activities do not reach the tool.
        app.unregisterActivityLifecycleCallbacks(ActivityLifeManager.getInstance());
        FloatWindowManager.getInstance().destroy();
        FenriRaNetWork.setLangDebug(false);
        StorageHelper.setBooleanValue("debug_key_is_open", false);
        app.getApplicationInfo().flags = flags;
    }

    @Test
    public void inADebugBuildThePageGetsTheFloatingButtonUntilSignOut() throws Exception {
        assertTrue(PipeLineManager.ordered(PipeLineManager.APPLICATION_START).contains(STEP));
        AbstractPipeLineRunnable step = (AbstractPipeLineRunnable) Class.forName(STEP)
                .getDeclaredConstructor().newInstance();
        // The step runs before any page exists, so the page built next is the first one shown.
        step.run();

        // setup drives the activity through create, start and resume, which is when the floating
        // button attaches.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(FloatWindowManager.getInstance().isInitialized());
        assertTrue(FloatWindowManager.getInstance().isFloatViewAttached());
        // The header value is the string "true", not a boolean.
        assertEquals("true", FenriRaNetWork.getRequestHeaders().get("lang-debug"));

        // One sign-out step removes both the float window and the header.
        new LoginOutForLangDebugTool().run();
        assertFalse(FloatWindowManager.getInstance().isInitialized());
        assertNull(FenriRaNetWork.getRequestHeaders().get("lang-debug"));
        // The page is taken through the rest of its lifecycle so it does not stay resumed into
        // later tests.
        page.pause().stop().destroy();
    }
}
