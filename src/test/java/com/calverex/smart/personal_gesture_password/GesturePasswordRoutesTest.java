/*
 * Checks that the "change_gesture" and "gesture_guide" routes start the gesture screen and the
 * guide, and that the guide's create action starts the gesture screen with mode_type "2". It also
 * checks that the failed-try counter locks after five failures and unlocks once the stored lock
 * start is more than an hour old.
 */
package com.calverex.smart.personal_gesture_password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.personal_gesture_password.activity.GesturePasswordActivity;
import com.calverex.smart.personal_gesture_password.activity.GesturePasswordGuideActivity;
import com.calverex.smart.personal_gesture_password.util.GesturePasswordUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gesture routes open their screens; the guide starts gesture creation; the try lock. */
@RunWith(RobolectricTestRunner.class)
public class GesturePasswordRoutesTest {

    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theGestureRoutesOpenTheirScreensAndTheGuideStartsCreation() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The router starts activities from the host, so each started intent is read off the
        // host's shadow in the order it was routed.
        UrlRouter.execute(UrlRouter.makeBuilder(host, "change_gesture"));
        assertEquals(GesturePasswordActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        UrlRouter.execute(UrlRouter.makeBuilder(host, "gesture_guide"));
        assertEquals(GesturePasswordGuideActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        GesturePasswordGuideActivity guide =
                Robolectric.buildActivity(GesturePasswordGuideActivity.class).setup().get();
        // The create handler is called directly, with null in place of a clicked view.
        guide.onCreateGesturePw(null);
        Intent create = shadowOf(guide).getNextStartedActivity();
        assertEquals(GesturePasswordActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("2", create.getStringExtra("mode_type"));
    }

    @Test
    public void theFifthWrongGestureLocksInputForAnHour() {
        // Starts from no tries and no lock, so failures recorded by another test do not count
        // here.
        GesturePasswordUtil.clearTriesAndLock();
        for (int i = 0; i < 4; i++) {
            GesturePasswordUtil.addFailedTry();
        }
        assertFalse(GesturePasswordUtil.isLocked());
        // Four failures leave input open; the fifth sets the lock.
        GesturePasswordUtil.addFailedTry();
        assertTrue(GesturePasswordUtil.isLocked());
        // Writing a lock start 61 minutes in the past (61 × 60 × 1000 = 3,660,000 ms) puts it just
        // over the hour, so the next check finds the lock expired.
        PreferencesUtil.set("gesture_password_lock_start", System.currentTimeMillis() - 61 * 60 * 1000L);
        assertFalse(GesturePasswordUtil.isLocked());
        // After the expired check, the value stored under gesture_password_try_more_lock_time
        // reads 0.
        assertEquals(0, PreferencesUtil.getInt("gesture_password_try_more_lock_time"));
    }
}
