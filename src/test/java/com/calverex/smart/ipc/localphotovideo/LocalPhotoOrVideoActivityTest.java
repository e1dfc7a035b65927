/*
 * Builds the album screen from the intent that UrlRouterUtils.gotoLocalVideoPhoto starts, and
 * checks that its list shows the two files saved for cam1, ordered by modification time with the
 * newest first.
 */
package com.calverex.smart.ipc.localphotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.ipc.localphotovideo.activity.LocalPhotoOrVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * A camera's local album (route activity_ipc_album, opened by the camera screens through
 * UrlRouterUtils) lists the photos and videos saved for the device, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPhotoOrVideoActivityTest {

    @Before
    public void setUp() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theLocalAlbumListsTheSavedMediaNewestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // createNewFile returns false when the file already exists, so these assertions need a
        // folder without these names.
        File older = new File(IPCCameraUtils.getAlbumPath("cam1"), "snap.jpg");
        File newer = new File(IPCCameraUtils.getAlbumPath("cam1"), "clip.mp4");
        assertTrue(older.createNewFile());
        assertTrue(newer.createNewFile());
        // The times are set after creation so the order doesn't rest on which file was made first:
        // clip.mp4 at 2,000,000 ms is newer than snap.jpg at 1,000,000 ms, so clip.mp4 is expected
        // at index 0.
        assertTrue(older.setLastModified(1_000_000L));
        assertTrue(newer.setLastModified(2_000_000L));
        // The write-storage permission is granted before the route runs.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        UrlRouterUtils.gotoLocalVideoPhoto(app, "cam1");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LocalPhotoOrVideoActivity.class.getName(), started.getComponent().getClassName());
        LocalPhotoOrVideoActivity album = Robolectric.buildActivity(LocalPhotoOrVideoActivity.class, started).setup().get();
        // The ListView is read as the first child of the content container; its adapter's items
        // are the file names.
        ListView list = (ListView) album.getContentContainer().getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("clip.mp4", list.getAdapter().getItem(0));
        assertEquals("snap.jpg", list.getAdapter().getItem(1));
    }
}
