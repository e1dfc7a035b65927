/*
 * Initializes the tracker with the application and a sink that queues each reported event. It then
 * takes one activity through its whole visible life and reads the events back in order. Each poll
 * waits up to five seconds, so events may arrive after the lifecycle calls return.
 */
package com.calverex.android.tracker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Once started, the tracker reports the app's start, the page that opens and the app going to the back, in that order. */
@RunWith(RobolectricTestRunner.class)
public class AppTrackerTest {

    @Test
    public void reportsStartEnterAndLeaveOfTheApp() throws InterruptedException {
        LinkedBlockingQueue<TrackInfoBean> events = new LinkedBlockingQueue<>();
        // A blocking queue collects events that may be delivered on another thread and lets poll
        // wait for them.
        AppTracker.init(RuntimeEnvironment.getApplication(), events::add);

        // setup runs create, start and resume, which should produce the app start and the page
        // enter.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Pausing and stopping the only activity puts the app in the background and should report
        // the leave.
        controller.pause().stop();

        String page = Activity.class.getName();
        // poll returns null after five seconds rather than blocking, so a missing event fails the
        // assertNotNull.
        TrackInfoBean start = events.poll(5, TimeUnit.SECONDS);
        assertNotNull(start);
        assertEquals("app.start", start.getEventType());
        assertEquals(page, start.getCurrentPage());

        TrackInfoBean enter = events.poll(5, TimeUnit.SECONDS);
        assertNotNull(enter);
        assertEquals("page.enter", enter.getEventType());
        assertEquals(page, enter.getCurrentPage());

        TrackInfoBean leave = events.poll(5, TimeUnit.SECONDS);
        assertNotNull(leave);
        assertEquals("app.leave", leave.getEventType());
        // The leave event is checked through getActivePage, while the start and enter events are
        // checked through getCurrentPage.
        assertEquals(page, leave.getActivePage());
    }
}
