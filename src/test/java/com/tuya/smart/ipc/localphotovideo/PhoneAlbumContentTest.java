/*
 * Runs the phone album end to end under Robolectric. Two empty files with set modification times
 * go into the cam34 snapshot folder, and AlbumTools reports them through its callback as a day
 * header followed by the pictures. The pictures are handed to AlbumContentActivity through its
 * companion's static media list before the activity is built. The test then deletes the shown
 * picture through the confirmation dialog and polls until the file is gone and the pager has
 * shrunk. The static list is shared state, so tearDown clears it and takes the activity down after
 * each test.
 */
package com.tuya.smart.ipc.localphotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.ipc.localphotovideo.bean.IMediaBean;
import com.calverex.smart.ipc.localphotovideo.bean.MediaTimeBean;
import com.tuya.smart.ipc.localphotovideo.activity.AlbumContentActivity;
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean;
import com.tuya.smart.ipc.localphotovideo.utils.AlbumTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringIds;
import unnamed.ViewIds;

/**
 * The phone's album of a camera: the pictures that the camera's screens saved in its snapshot folder are listed
 * newest first under their day (AlbumTools), and the content page (AlbumContentActivity, handed the list) shows the
 * tapped one; its delete, once confirmed, removes the file and shows the next picture.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneAlbumContentTest {
    /**
     * Set only once the content page is built, so tearDown can tell whether there is an activity
     * to take down; it stays null when the test fails before that point.
     */
    private ActivityController<AlbumContentActivity> controller;

    /**
     * Runs after each test, even a failing one: the activity goes through pause, stop and destroy,
     * and the static media list is reset so a later test does not start with these pictures.
     */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AlbumContentActivity.Companion.setMediaList(null);
    }

    /**
     * Creates the named file in the cam34 snapshot folder if it is not there yet and stamps its
     * modification time, which the ordering assertions depend on; both steps are asserted so that
     * a silent failure cannot pass unnoticed.
     */
    private static File save(String name, long modified) throws Exception {
        File file = new File(IPCCameraUtils.getSnapshotPath("cam34"), name);
        // exists() is checked first because createNewFile returns false for a file that already
        // exists, so a file left by an earlier run is reused.
        assertTrue("createNewFile " + file, file.exists() || file.createNewFile());
        assertTrue("setLastModified " + file, file.setLastModified(modified));
        return file;
    }

    /**
     * Depth-first search of a view tree for the first TextView whose text equals the given string;
     * returns null when nothing matches. contentEquals compares characters against the
     * CharSequence, so styled text with the same characters also matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theSavedPicturesAreListedAndADeletedOneLeavesTheNext() throws Exception {
        // The two times are 600000 ms, ten minutes, apart, and the test expects them under a
        // single day header, with yard.jpg as the newer picture.
        File older = save("door.jpg", 1_700_000_000_000L);
        File newer = save("yard.jpg", 1_700_000_600_000L);
        final List<IMediaBean> listed = new ArrayList<>();
        AlbumTools tools = new AlbumTools();
        tools.setAlbumCallback(new AlbumTools.AlbumCallback() {
            @Override
            public void onCatalogLoaded(List<? extends IMediaBean> catalogTimeBeans) {
                listed.addAll(catalogTimeBeans);
            }

            @Override
            public void onError(String msg) {
                throw new AssertionError("loadDeviceAlbum: " + msg);
            }
        });
        // The callback may arrive later through the main looper, so the loop below idles that
        // looper and sleeps, for up to 200 rounds of 10 ms, until the list is filled.
        tools.loadDeviceAlbum("cam34");
        for (int i = 0; i < 200 && listed.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Three entries: a MediaTimeBean header, then the two MediaBean pictures. The cast below
        // would fail if a second header came between them.
        assertEquals("a day header and the two pictures", 3, listed.size());
        assertTrue(listed.get(0) instanceof MediaTimeBean);
        List<MediaBean> pictures = new ArrayList<>();
        for (IMediaBean each : listed.subList(1, 3)) {
            pictures.add((MediaBean) each);
        }
        assertEquals("newest first", newer.getPath(), pictures.get(0).getPath());
        assertEquals(older.getPath(), pictures.get(1).getPath());

        // The content page reads its pictures from this static list. The intent carries only the
        // index to show first, here 0, which is the newer picture.
        AlbumContentActivity.Companion.setMediaList(pictures);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumContentActivity.class).putExtra("position", 0);
        controller = Robolectric.buildActivity(AlbumContentActivity.class, intent).setup();
        AlbumContentActivity page = controller.get();
        ViewPager2 pager = page.findViewById(ViewIds.album_viewpager2);
        assertEquals(2, pager.getAdapter().getItemCount());

        // Delete asks for confirmation first. The dialog's button is found by its localized text
        // inside the dialog window's decor view.
        page.findViewById(ViewIds.album_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the delete confirmation", dialog);
        TextView delete = findText(dialog.getWindow().getDecorView(), page.getString(StringIds.ty_delete));
        assertNotNull("the dialog's delete button", delete);
        delete.performClick();
        // The file removal and the pager update are awaited separately: first until yard.jpg is
        // gone, then, while idling the main looper, until the adapter no longer holds two items.
        for (int i = 0; i < 200 && newer.exists(); i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 200 && pager.getAdapter().getItemCount() == 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertFalse("the deleted picture's file", newer.exists());
        assertEquals("one picture left", 1, pager.getAdapter().getItemCount());
        // With one picture left, the page moves to it instead of finishing.
        assertFalse("the page stays for the next picture", page.isFinishing());
        assertTrue(older.exists());
    }
}
