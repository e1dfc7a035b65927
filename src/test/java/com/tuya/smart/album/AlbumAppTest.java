/*
 * This test initialises the launcher agent with the application and builds a bundle with a camera
 * uuid and album names. It then routes to AlbumApp.ACTIVITY_CAMERA_LOCAL_VIDEO_PHOTO through
 * UrlRouter. The Robolectric shadow captures the started intent, which then builds the
 * AlbumActivity, and the activity's getters read the bundle values back.
 */
package com.tuya.smart.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.album.activity.AlbumActivity;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The route "camera_local_video_photo" (the album module) opens a device's album screen. */
@RunWith(RobolectricTestRunner.class)
public class AlbumAppTest {

    @Test
    public void theLocalVideoPhotoRouteOpensTheDevicesAlbum() {
        Application app = RuntimeEnvironment.getApplication();
        // The agent is initialised before routing, so the route can be resolved.
        LauncherApplicationAgent.getInstance().init(app);
        Bundle bundle = new Bundle();
        bundle.putString(AlbumActivity.EXTRA_CAMERA_UUID, "cam7");
        // One album name, "cam7", which getAlbumName returns below.
        bundle.putStringArray(AlbumActivity.EXTRA_ALBUM_NAMES, new String[]{"cam7"});
        UrlRouter.execute(UrlRouter.makeBuilder(app, AlbumApp.ACTIVITY_CAMERA_LOCAL_VIDEO_PHOTO, bundle));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        // setup() runs create, start and resume with the routed intent.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, started).setup().get();
        assertEquals("cam7", album.getDeviceUuid());
        assertEquals("cam7", album.getAlbumName());
    }
}
