package com.calverex.smart.camera.uiview.timerrulerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Dragging the cloud timeline moves its time back within the day; the end of a drag is reported
 * once until the host lets the next one through, and the select area spans at most its maximum.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudTimebarViewTest {

    private static final long NOON = 1_700_000_000_000L - 1_700_000_000_000L % 86_400_000L + 43_200_000L;

    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    @Test
    public void dragMovesTimeAndReportsTheEndOncePerQuery() {
        CloudTimebarView view = new CloudTimebarView(RuntimeEnvironment.getApplication());
        view.setTimeZone(TimeZone.getTimeZone("UTC"));
        view.layout(0, 0, 600, 100);
        view.setCurrentTimeConfig(NOON);
        List<Long> finishes = new ArrayList<>();
        view.setOnBarMoveListener(new CloudTimebarView.OnBarMoveListener() {
            @Override
            public void onBarActionDown() {
            }

            @Override
            public void onBarMove(long startTime, long endTime, long currentTime) {
            }

            @Override
            public void onBarMoveFinish(long startTime, long endTime, long currentTime) {
                finishes.add(currentTime);
            }
        });

        // 600 px show six 10-minute units: 100 px to the right is ten minutes back.
        drag(view, 300, 400);
        assertEquals(NOON - 600_000L, view.getCurrentTimeInMillisecond());
        drag(view, 300, 400);
        assertEquals(1, finishes.size());
        view.setCanQueryData();
        drag(view, 400, 300);
        assertEquals(2, finishes.size());

        // The day ends the timeline.
        drag(view, 0, 100_000);
        assertEquals(NOON - 43_200_000L, view.getCurrentTimeInMillisecond());

        long[] range = new long[2];
        view.setOnSelectedTimeListener((start, end) -> {
            range[0] = start;
            range[1] = end;
        });
        view.setSelectTimeAreaRange(10, 600);
        view.showSelectTimeArea(true);
        assertTrue(view.isSelectTimeArea());
        assertEquals(600_000L, range[1] - range[0]);
    }
}
