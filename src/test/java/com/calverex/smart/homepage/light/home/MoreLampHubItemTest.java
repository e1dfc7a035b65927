/*
 * Checks the light home's lamp management entry without any cloud server: running a
 * MoreLampHubItem on a bare activity must start DeviceAdjustActivity with key_mg_type 0, and
 * building that screen from the recorded intent must show the "Lamp management" text.
 */
package com.calverex.smart.homepage.light.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.homepage.light.manage.DeviceAdjustActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The light home's "lamp management" entry opens the lamp management screen of the current room. */
@RunWith(RobolectricTestRunner.class)
public class MoreLampHubItemTest {

    @Before
    public void setUp() {
        // Only the launcher is initialised here; this test needs no session, home or network.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theLampEntryOpensLampManagement() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The same activity is passed for both constructor arguments, and run is given null.
        new MoreLampHubItem(host, host).run(null);

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DeviceAdjustActivity.class.getName(), next.getComponent().getClassName());
        // The default -1 makes a missing extra fail the check instead of reading as 0.
        assertEquals(0, next.getIntExtra("key_mg_type", -1));

        // The recorded intent is handed back to Robolectric, so the screen is built with the same
        // extras the entry sent.
        DeviceAdjustActivity screen = Robolectric.buildActivity(DeviceAdjustActivity.class, next).setup().get();
        assertTrue(showsText(screen.getWindow().getDecorView(), "Lamp management"));
    }

    /**
     * Depth-first search that returns true at the first TextView whose text equals the string
     * character by character; otherwise it searches each child of a ViewGroup and returns false
     * when none matches.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
