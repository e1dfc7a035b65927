/*
 * Covers the local media viewer reached through the router's "camera_video_view" route. Each case
 * builds a Bundle of url, scheme and type extras, executes the route, takes the recorded start
 * intent, and builds LocalCameraVideoActivity from it. A "PIC" item must show only the photo view.
 * A "VIDEO" item that has a queued progress message must close cleanly when the screen is torn
 * down. A route started from a service must carry FLAG_ACTIVITY_NEW_TASK. setUp prepares the
 * launcher agent and the image loader before every case.
 */
package com.calverex.smart.ipc.videoview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.ipc.videoview.R;
import com.calverex.smart.utils.FrescoManager;
import com.tuya.smart.push.keeplive.service.KeepAliverService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The local camera media viewer (route camera_video_view, the video module's screen): a saved
 * picture is shown as a photo, with the video, its play button and control bar hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalCameraVideoActivityTest {

    @Before
    public void setUp() {
        // Runs before each case, so every routed open finds the launcher agent and the image
        // loader already initialised with the test application.
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        // the app starts its image loader at launch (AppInitializer)
        FrescoManager.initialize(app);
    }

    @Test
    public void aSavedPictureIsShownAsAPhoto() {
        Application app = RuntimeEnvironment.getApplication();
        // The three extras give the media's location, its scheme and its kind. Only the kind
        // changes between cases: "PIC" selects the photo layout and "VIDEO" the player.
        Bundle media = new Bundle();
        // No file is written at this path; the assertions read only the views' visibility and the
        // activity's state.
        media.putString("message_media_url", app.getFilesDir() + "/cam1/snap.jpg");
        media.putString("message_media_scheme", "file");
        media.putString("message_media_type", "PIC");

        // The router only asks for a start. Robolectric records the intent instead of launching
        // it, so the activity is then built by hand from that intent.
        UrlRouter.execute(UrlRouter.makeBuilder(app, "camera_video_view", media));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LocalCameraVideoActivity.class.getName(), started.getComponent().getClassName());
        // setup() drives create, start, resume and visible, so the visibilities are read after the
        // screen is fully shown.
        LocalCameraVideoActivity viewer = Robolectric.buildActivity(LocalCameraVideoActivity.class, started).setup().get();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.photoView).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.videoView).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.playButton).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.mediaController).getVisibility());
    }

    @Test
    public void aPlayingVideoClosedWithAProgressTickWaitingClosesWithoutACrash() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Bundle media = new Bundle();
        media.putString("message_media_url", app.getFilesDir() + "/cam1/clip.mp4");
        media.putString("message_media_scheme", "file");
        media.putString("message_media_type", "VIDEO");

        UrlRouter.execute(UrlRouter.makeBuilder(app, "camera_video_view", media));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        // a video plays at once; its progress timer posts a tick (message 11) to the screen each second
        ActivityController<LocalCameraVideoActivity> viewer = Robolectric.buildActivity(LocalCameraVideoActivity.class, started).setup();
        assertEquals(View.VISIBLE, viewer.get().findViewById(R.id.videoView).getVisibility());
        // The activity's private "handler" field is read by reflection, because the queued message
        // can only be inspected on that Handler.
        Handler ticks = ReflectionHelpers.getField(viewer.get(), "handler");
        // Polls up to 150 times at 20 ms each, about 3 s, which gives a timer posting once per
        // second time to queue at least one message 11; the loop stops as soon as one is waiting.
        for (int i = 0; i < 150 && !ticks.hasMessages(11); i++) {
            Thread.sleep(20);
        }
        assertTrue("no progress tick is waiting on the main thread", ticks.hasMessages(11));

        // The screen is closed before the looper is idled, so the waiting message is delivered
        // only after destroy, which is the order this case exercises.
        viewer.pause().stop().destroy();
        // the tick queued before the screen closed must not run on the released video view
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.get().isDestroyed());
    }

    @Test
    public void aSavedPictureOpenedFromAServiceStartsTheViewerInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        // a running service (no screen of its own) opens the viewer
        Service service = Robolectric.buildService(KeepAliverService.class).create().get();
        Bundle media = new Bundle();
        media.putString("message_media_url", app.getFilesDir() + "/cam1/snap.jpg");
        media.putString("message_media_scheme", "file");
        media.putString("message_media_type", "PIC");

        UrlRouter.execute(UrlRouter.makeBuilder(service, "camera_video_view", media));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LocalCameraVideoActivity.class.getName(), started.getComponent().getClassName());
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // router must have added it to the intent.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
