/*
 * Builds GoogleFlipAuthSuccessActivity through its full setup and checks that its btn_negative
 * LoadingButton is clickable and that a click finishes the activity. isFinishing is checked before
 * the click, so the last assertion can only pass because of the click.
 */
package com.tuya.smart.google_flip.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppResourceIds;

/** The app-flip link's result screen: its button is live and closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class GoogleFlipAuthSuccessTest {

    @Before
    public void start() {
        // Runs before each test, so the activity's setup works against an initialised application
        // agent.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // the trace library's ActivityThread hook, which Robolectric lacks, is stopped
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
    }

    @Test
    public void theButtonClosesTheScreen() {
        GoogleFlipAuthSuccessActivity activity =
                Robolectric.buildActivity(GoogleFlipAuthSuccessActivity.class).setup().get();
        LoadingButton button = activity.findViewById(AppResourceIds.id.btn_negative);
        assertTrue(button.isClickable());
        assertFalse(activity.isFinishing());
        // performClick runs the listener at once, so no looper drain is needed before isFinishing
        // is checked.
        button.performClick();
        assertTrue(activity.isFinishing());
    }
}
