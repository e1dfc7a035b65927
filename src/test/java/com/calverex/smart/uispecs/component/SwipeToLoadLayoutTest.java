/*
 * Drives SwipeToLoadLayout with synthetic touch gestures on a plain child view. Setting refreshing
 * from code changes the state but calls no listener. The test expects a 30 px pull down to fall
 * short of the trigger. A 600 px pull down starts a refresh and calls the refresh listener once. A
 * 600 px pull up then starts loading more and calls the load-more listener once. The pull helper
 * turns a signed distance into a DOWN, two MOVEs and an UP.
 */
package com.calverex.smart.uispecs.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeToLoadLayoutTest {

    @Test
    public void onlyAPullPastTheTriggerAtTheTopRefreshesAndTellsTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        SwipeToLoadLayout layout = new SwipeToLoadLayout(context);
        View list = new View(context);
        list.setClickable(true);
        layout.addView(list);
        layout.setTargetView(list);
        int[] refreshes = {0};
        int[] loads = {0};
        layout.setOnRefreshListener(() -> refreshes[0]++);
        layout.setOnLoadMoreListener(() -> loads[0]++);

        // a state set from code is shown, and no listener hears of it
        layout.setRefreshing(true);
        assertTrue(layout.isRefreshing());
        layout.setRefreshing(false);
        // The refresh listener count is still 0 after refreshing was switched on and off from
        // code.
        assertEquals(0, refreshes[0]);

        pull(layout, 30);
        assertFalse(layout.isRefreshing());
        // 30 px is under the trigger, so the layout goes back to idle without starting a refresh.
        assertEquals(0, refreshes[0]);

        pull(layout, 600);
        assertTrue(layout.isRefreshing());
        assertEquals(1, refreshes[0]);
        // The downward pull fired only the refresh listener, not the load-more one.
        assertEquals(0, loads[0]);

        // a pull up at the end of the list loads more
        layout.setRefreshing(false);
        // A negative distance moves the finger upward, which is the load-more direction.
        pull(layout, -600);
        assertTrue(layout.isLoadingMore());
        assertEquals(1, loads[0]);
    }

    /**
     * Worked example: for distance 600 the finger goes y = 0, 20, 620 and is lifted at 620; for
     * -600 it goes 0, -20, -620. All events share one timestamp, and x stays 0.
     */
    private static void pull(SwipeToLoadLayout layout, float distance) {
        long now = SystemClock.uptimeMillis();
        float step = Math.signum(distance) * 20;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, step, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, step + distance, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, step + distance, 0));
    }
}
