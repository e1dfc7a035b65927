/*
 * Checks the ActivityUtils start helpers and the activity stack kept by ActivityStackUtil. The
 * finish flag decides whether the calling screen is finished after the start, and the request code
 * reaches the started-for-result record. In the second test the stack is emptied first, and then
 * two screens are driven through their lifecycles. The newest resumed screen is the foreground
 * one, a stopped screen stays on the stack until it is destroyed, and finishAllActivities finishes
 * every screen on it.
 */
package com.calverex.stencil.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.utils.ActivityStackUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreenNavigationTest {

    @Test
    public void startingWithFinishReplacesTheCurrentScreenAndForResultKeepsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent next = new Intent(activity, Activity.class);

        // Request code 7 with finish false: the result is recorded and the calling activity stays
        // alive.
        ActivityUtils.startActivityForResult(activity, next, 7, ActivityUtils.ANIMATE_SLIDE_TOP_FROM_BOTTOM, false);
        assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertFalse(activity.isFinishing());

        ActivityUtils.startActivity(activity, next, ActivityUtils.ANIMATE_SLIDE_LEFT, true);
        // The shadow returns the very Intent object passed in, so assertSame holds.
        assertSame(next, shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theForegroundScreenIsTheNewestStartedOneAndNoneInTheBackground() {
        // The app's start (AppInitializer) registers the lifecycle observer that keeps the stack;
        // screens that earlier tests in this sandbox left open are taken off it first.
        while (ActivityStackUtil.getForegroundActivity() != null) {
            ActivityStackUtil.onStopped(null);
        }
        while (ActivityStackUtil.getTopActivity() != null) {
            // Destroys the top screen until none is left, so the checks below see only this test's
            // two screens.
            ActivityStackUtil.onDestroyed(ActivityStackUtil.getTopActivity());
        }
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // Only the first screen is stopped, so the second one, resumed last, is the foreground
        // screen.
        first.pause().stop();
        assertSame(second.get(), ActivityStackUtil.getForegroundActivity());
        // Both screens share the class name, and the lookup returns the second, newer one.
        assertSame(second.get(), ActivityStackUtil.getActivityByClassName(Activity.class.getName()));

        second.pause().stop();
        assertNull(ActivityStackUtil.getForegroundActivity());
        // Stopping does not remove a screen: the second one is no longer foreground but is still
        // on top of the stack.
        assertSame(second.get(), ActivityStackUtil.getTopActivity());

        ActivityStackUtil.finishAllActivities();
        // finishAllActivities only marks the screens finishing; the destroy calls below take them
        // off the stack.
        assertTrue(first.get().isFinishing());
        assertTrue(second.get().isFinishing());
        first.destroy();
        second.destroy();
        assertNull(ActivityStackUtil.getTopActivity());
    }
}
