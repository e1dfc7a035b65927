/*
 * Registers Media as the provider for the MediaStore authority, so every gallery query gets the
 * same two image rows: id 11 in bucket "5" named Screenshots, and id 12 in bucket "7" named Camera
 * with orientation 90. The first test opens the gallerypicker route with max_picker 1 and checks
 * picture 12, then picture 11, expecting only the first check to hold. It then switches to the
 * Camera album, finishes, and expects picture 12's content uri and orientation back. The second
 * test opens the album list and recreates the activity, then finds the list again. start and stop
 * set up and clear the static query record and the pick managers' listeners.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.gallery.GalleryPickerAct;
import com.calverex.smart.gallery.R;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.gallery.fragment.AlbumListFragment;
import com.tuya.smart.gallery.fragment.GalleryFragment;
import com.tuya.smart.gallery.fragment.manager.GalleryPickManager;
import com.tuya.smart.gallery.fragment.manager.VideoPickManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The gallery picker (route gallerypicker, which the image pickers open below Android 13): it
 * lists the phone's pictures from the media store, lets as many be checked as the caller allows,
 * and hands the checked ones back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryPickerRouteTest {

    /** The media store: two pictures, each in its own album, whatever is asked. */
    public static class Media extends ContentProvider {
        /**
         * Holds the selection args of the most recent query. The album test polls it to see that
         * the new grid asked for bucket "7". It is static so the test can read what the registered
         * provider saw, and stop clears it.
         */
        static String[] lastSelectionArgs;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // RowBuilder.add by column name skips any column that is not in the projection, so
            // each query gets back only the columns it named.
            MatrixCursor rows = new MatrixCursor(projection);
            for (long id : new long[]{11, 12}) {
                MatrixCursor.RowBuilder row = rows.newRow();
                row.add(MediaStore.Files.FileColumns._ID, id)
                        .add(MediaStore.Files.FileColumns.DATA, "/sdcard/DCIM/" + id + ".jpg")
                        .add(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
                        .add(MediaStore.Files.FileColumns.ORIENTATION, id == 12 ? 90 : 0)
                        .add(MediaStore.Files.FileColumns.SIZE, 1000 * id)
                        .add(MediaStore.Files.FileColumns.DURATION, 0)
                        .add(MediaStore.Files.FileColumns.BUCKET_ID, id == 12 ? "7" : "5")
                        .add(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME, id == 12 ? "Camera" : "Screenshots");
                // This is set on each row, but with the same args every time, so after the loop it
                // holds this query's args.
                lastSelectionArgs = args;
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void start() {
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // Registering under MediaStore.AUTHORITY sends the app's media store queries through the
        // content resolver to Media.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(Media.class));
    }

    @After
    public void stop() throws InterruptedException {
        StartApp.closeAll();
        Media.lastSelectionArgs = null;
        // The pick managers are reached through getInstance(), so their listeners are cleared to
        // keep one test's picker from hearing another's picks.
        GalleryPickManager.getInstance().setPickListener(null);
        VideoPickManager.getInstance().setPickListener(null);
    }

    @Test
    public void picksUpToTheAllowedPicturesFromAnAlbumAndHandsThemBack() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putInt("max_picker", 1);
        args.putBoolean("isShowImage", true);
        UrlRouter.execute(UrlRouter.makeBuilder(host, "gallerypicker", args));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("route gallerypicker", GalleryPickerAct.class.getName(), opened.getComponent().getClassName());

        GalleryPickerAct picker = (GalleryPickerAct) StartApp.start(opened);
        GalleryFragment grid = (GalleryFragment) picker.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        RecyclerView list = grid.recyclerView;
        // The grid fills after the fragment starts, so the test waits until the adapter holds both
        // rows before laying out.
        SignInTest.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The list is measured and laid out so its rows exist as child views for getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        CheckBox first = (CheckBox) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
        CheckBox second = (CheckBox) ((ViewGroup) list.getChildAt(1)).getChildAt(1);
        // The second box is clicked first, so picture 12 takes the single slot that max_picker 1
        // allows, and the click on picture 11 after it must be refused.
        second.performClick();
        first.performClick();
        assertFalse("a pick beyond max_picker 1 stays unchecked", first.isChecked());

        // the albums: one row a bucket, newest first; picking one loads that bucket into a new grid under its name
        picker.findViewById(R.id.albumButtonId).performClick();
        // Idling the main looper runs the posted work that shows the album sheet under the
        // "AlbumList" tag.
        shadowOf(Looper.getMainLooper()).idle();
        AlbumListFragment albums = (AlbumListFragment) picker.getSupportFragmentManager().findFragmentByTag("AlbumList");
        SignInTest.waitFor(() -> albums.adapter.getItemCount() == 2);
        assertEquals("first album", "Screenshots", albums.adapter.albums.get(0).getBucketDisplayName());
        // The album count is compared as a String, because getCount returns one.
        assertEquals("its count", "1", albums.adapter.albums.get(0).getCount());
        // Calling the album click listener directly with bucket "7" and name "Camera" stands for
        // tapping that album's row.
        albums.clickListener.onAlbumClicked("7", "Camera");
        shadowOf(Looper.getMainLooper()).idle();
        GalleryFragment camera = (GalleryFragment) picker.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertEquals("the new grid's bucket", "7", camera.bucketId);
        // Media ignores the selection and returns both rows anyway, so the check is that the
        // grid's query passed bucket "7" among its args.
        SignInTest.waitFor(() -> Media.lastSelectionArgs != null && Arrays.asList(Media.lastSelectionArgs).contains("7"));
        assertEquals("title", "Camera", ((TextView) picker.findViewById(R.id.titleView)).getText().toString());

        picker.findViewById(R.id.finishButtonId).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        // Only picture 12 was checked. It comes back as an images content uri built from its _ID,
        // not as its DATA path.
        assertEquals("picked pictures", new ArrayList<>(Arrays.asList("content://media/external/images/media/12")),
                result.getStringArrayListExtra("pickImgs"));
        assertEquals("their orientation", new ArrayList<>(Arrays.asList(90)),
                result.getIntegerArrayListExtra("orientations"));
    }

    @Test
    public void theOpenAlbumListOutlivesATurnOfThePhone() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putBoolean("isShowImage", true);
        UrlRouter.execute(UrlRouter.makeBuilder(host, "gallerypicker", args));
        ActivityController<GalleryPickerAct> picker =
                Robolectric.buildActivity(GalleryPickerAct.class, shadowOf(host).getNextStartedActivity()).setup();
        picker.get().findViewById(R.id.albumButtonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the turned page builds the sheet again, which lists the same albums
        picker.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AlbumListFragment albums = (AlbumListFragment) picker.get().getSupportFragmentManager().findFragmentByTag("AlbumList");
        SignInTest.waitFor(() -> albums.adapter.getItemCount() == 2);
        assertEquals("first album", "Screenshots", albums.adapter.albums.get(0).getBucketDisplayName());
        // This picker was built here with its own controller, so the test destroys it itself.
        picker.destroy();
    }
}
