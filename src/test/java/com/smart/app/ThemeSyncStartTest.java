/*
 * Checks that the theme start step is listed in the application start stage of the pipeline
 * registry. Running it must apply a dark mode stored in the thing_theme preferences both to
 * ThingTheme and to AppCompat's default night mode. A later ThingTheme.enableNormalMode call must
 * write the light mode back under the same app_ui_mode key, which links the start step and the
 * settings call.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.core.ThemeSyncPipeLine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Properties;

/**
 * The theme's start step (ThemeSyncPipeLine, in the application start stage of
 * thing_pipelines.properties) applies the light / dark setting chosen before the restart, and keeps
 * a new choice for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeSyncStartTest {

    /**
     * ThingTheme and AppCompat's default night mode are static and outlive the test, so following
     * the system again keeps the dark mode from reaching later tests.
     */
    @After
    public void tearDown() {
        ThingTheme.enableFollowSystem();
    }

    @Test
    public void theStartStepRestoresTheChosenModeAndKeepsANewOne() throws Exception {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Properties stages = new Properties();
        // The registry is read as a properties resource through PipeLineManager's own class
        // loader. The stage's value is matched by substring, so the class may be one of several
        // named there.
        try (InputStream in = PipeLineManager.class.getClassLoader().getResourceAsStream(PipeLineManager.REGISTRY)) {
            stages.load(in);
        }
        assertTrue("the application start stage does not name ThemeSyncPipeLine",
                stages.getProperty("PIPE_LINE_APPLICATION_SYNC").contains(ThemeSyncPipeLine.class.getName()));

        // commit writes synchronously, so the dark mode is stored before run reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("thing_theme", Context.MODE_PRIVATE)
                .edit().putInt("app_ui_mode", ThingTheme.MODE_DARK).commit();
        new ThemeSyncPipeLine().run();
        assertEquals("ThemeSyncPipeLine.run: the stored dark mode is not applied", ThingTheme.MODE_DARK, ThingTheme.getAppUiMode());
        assertEquals("ThemeSyncPipeLine.run: AppCompat's night mode", AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // The settings page's next choice is kept for the next start.
        ThingTheme.enableNormalMode();
        // 0 is only the fallback for an absent key; the stored value must equal the MODE_LIGHT
        // that enableNormalMode wrote.
        assertEquals("ThingTheme.enableNormalMode after the start step: the light mode was not kept",
                ThingTheme.MODE_LIGHT, RuntimeEnvironment.getApplication().getSharedPreferences("thing_theme", Context.MODE_PRIVATE)
                        .getInt("app_ui_mode", 0));
    }
}
