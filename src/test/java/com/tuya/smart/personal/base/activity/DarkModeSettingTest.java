/*
 * Both tests reach the dark mode screen through openDarkMode: the router opens the settings
 * screen, and a tap on its second row starts the dark mode screen. Each test then changes the mode
 * list, taps the save control P1, and checks both ThingTheme's app mode and AppCompatDelegate's
 * default night mode. Both are read through static calls, so the After hook switches the theme
 * back to follow the system before the next test.
 */
package com.tuya.smart.personal.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.theme.ThingTheme;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.com.personal_setting.activity.DarkColorModeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppResources3;
import unnamed.IdRes;

/**
 * Dark mode: the settings screen's dark mode row opens the dark mode screen; a box picked there and
 * saved is the app's theme mode (and the app's night mode).
 */
@RunWith(RobolectricTestRunner.class)
public class DarkModeSettingTest {

    @After
    public void followTheSystemAgain() {
        ThingTheme.enableFollowSystem();
    }

    /**
     * RecyclerView creates and places its row views only during layout, so this fixed 1080x1920
     * pass is needed before getChildAt returns any rows.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The light theme set, the settings screen's dark mode row tapped: the dark mode screen it opens. */
    private static DarkColorModeActivity openDarkMode() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        // The light theme is set first, so the dark mode screen opens from a known mode rather
        // than one left by an earlier test.
        ThingTheme.enableNormalMode();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric does not launch the started activity, so the settings intent is read from
        // host's shadow and built into a SettingActivity by hand.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "setting"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView rows = settings.findViewById(AppResources3.id.recycler_setting_account);
        layOut(rows);
        // Child 1 is the dark mode row; getChildAt sees only laid-out children, so this needs the
        // layOut call above.
        rows.getChildAt(1).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(DarkColorModeActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(DarkColorModeActivity.class, started).setup().get();
    }

    @Test
    public void theFollowSystemSwitchTurnedOnAndSavedMakesTheAppFollowTheSystem() {
        DarkColorModeActivity page = openDarkMode();
        RecyclerView modes = page.findViewById(IdRes.recycler_dark_mode);
        layOut(modes);
        // In row 0, the view with id M is the follow-system switch; this click turns it on.
        modes.getChildAt(0).findViewById(com.calverex.smart.personal.setting.plug.R.id.M).performClick();
        // Idling the main looper lets any list update posted by the switch run before the item
        // count is read.
        ShadowLooper.idleMainLooper();
        // with the switch on the boxes are gone
        assertEquals(1, modes.getAdapter().getItemCount());
        // P1 is the save control; the asserts below read the mode it applied.
        page.findViewById(com.calverex.smart.uispecs.R.id.P1).performClick();

        // The app's own mode and AppCompat's default night mode must both change.
        assertEquals(ThingTheme.MODE_FOLLOW_SYSTEM, ThingTheme.getAppUiMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void theDarkBoxPickedAndSavedMakesTheAppDark() {
        DarkColorModeActivity page = openDarkMode();
        RecyclerView modes = page.findViewById(IdRes.recycler_dark_mode);
        layOut(modes);
        // the follow-system switch (off), a gap, dark, light
        assertEquals(4, modes.getAdapter().getItemCount());
        // Index 2 is the dark box in the order given above; index 3 would be light.
        modes.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        // The list is laid out again after the click, before save is tapped.
        layOut(modes);
        page.findViewById(com.calverex.smart.uispecs.R.id.P1).performClick();

        assertEquals(ThingTheme.MODE_DARK, ThingTheme.getAppUiMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Saving also closes the dark mode screen.
        assertTrue(page.isFinishing());
    }
}
