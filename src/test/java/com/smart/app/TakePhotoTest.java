/*
 * Opens TakePhotoActivity for a result from a bare host activity through UrlRouter's take_photo
 * route, then starts it with StartApp.start so that close() can destroy it through
 * StartApp.closeAll. The first test clicks imageThree to request a gallery pick. It answers with a
 * content URI whose name comes from the Gallery provider and whose bytes come from a stream
 * registered on the resolver. It then checks that the result's imagePath names a byte-identical
 * copy inside the custom_file_path folder. The second test passes isShowGuideImg with a guideInfo
 * JSON and checks the guide dialog's texts, and that closing the guide dismisses it without
 * finishing the page.
 */
package com.smart.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.widget.TextView;


import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.take.photo.TakePhotoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

/**
 * The take-photo page (route take_photo) opened as the mini-app image picker's takePhoto opens it,
 * for a result: a photo picked from the gallery is copied into the opener's folder and its path
 * comes back in the result's "imagePath"; the picker's guide (isShowGuideImg, guideInfo) opens over
 * the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoTest {

    /** The gallery app's provider: an image type and display name for each URI. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a JPEG, whatever its path.
            return "image/jpeg";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }

        /**
         * The write methods change nothing: insert gives no URI, and delete and update report zero
         * rows.
         */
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

    @After
    public void close() throws InterruptedException {
        // Destroys the screens opened through StartApp.start and idles the main looper, so their
        // timers cannot post into a later test.
        StartApp.closeAll();
    }

    @Test
    public void aGalleryPickComesBackAsTheCopiedImagePath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        // The folder handed over as custom_file_path, where the picked image's copy is expected.
        File folder = new File(app.getCacheDir(), "mini/take_photo");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLocalModel", false);
        bundle.putString("bizSource", "miniApp");
        bundle.putString("custom_file_path", folder.getAbsolutePath());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 15008 is checked below to arrive unchanged with the started intent.
        UrlRouter.execute(UrlRouter.makeBuilderForResult(host, "take_photo", bundle, 15008));
        ShadowActivity.IntentForResult open = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("route take_photo opened nothing", open);
        assertEquals(TakePhotoActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(15008, open.requestCode);

        // Started through StartApp.start so the screen is recorded for closeAll.
        TakePhotoActivity screen = (TakePhotoActivity) StartApp.start(open.intent);
        // Clicking imageThree is expected to start an ACTION_PICK for a result, which is checked
        // next.
        screen.findViewById(com.calverex.smart.take.photo.R.id.imageThree).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // the gallery's answer: an image URI of a gallery provider, whose bytes the resolver hands out
        Uri uri = Uri.parse("content://test.gallery/images/meal.jpg");
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, 1, 2, 3};
        // The resolver hands these bytes to whoever opens the URI, while the provider above
        // supplies only its type and name.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        // Delivers RESULT_OK for the pick intent's request code, with the gallery URI as the
        // result's data.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        // The page finishes itself once it has set its result, so isFinishing must be true.
        assertTrue("the page stays open after the gallery pick", screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String path = shadowOf(screen).getResultIntent().getStringExtra("imagePath");
        // The expected path joins the folder and the display name, giving
        // <cache>/mini/take_photo/meal.jpg.
        assertEquals(new File(folder, "meal.jpg").getAbsolutePath(), path);
        // Comparing the file's bytes with the five registered bytes proves that the copy was
        // written.
        assertArrayEquals(bytes, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void theGuideOpensOverTheCameraAndItsCloseDismissesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().init(app);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowGuideImg", true);
        // guideTitle and topGuideDesc are expected in the guide's titleView and descView
        // respectively.
        bundle.putString("guideInfo", "{\"guideTitle\":\"Shoot the whole plate\",\"topGuideDesc\":\"From above\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilderForResult(host, "take_photo", bundle, 15008));
        // Unlike the first test, the routed intent is not asserted here, so a missing one fails
        // with a null pointer.
        Activity screen = StartApp.start(shadowOf(host).getNextStartedActivityForResult().intent);

        // The latest dialog shown in the test is taken as the guide.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertNotNull("isShowGuideImg opened no guide", guide);
        assertTrue(guide.isShowing());
        assertEquals("Shoot the whole plate",
                ((TextView) guide.findViewById(com.calverex.smart.take.photo.R.id.titleView)).getText().toString());
        assertEquals("From above",
                ((TextView) guide.findViewById(com.calverex.smart.take.photo.R.id.descView)).getText().toString());
        // Clicking view v is expected to dismiss the guide.
        guide.findViewById(com.calverex.smart.take.photo.R.id.v).performClick();
        assertTrue("the close icon left the guide open", !guide.isShowing());
        // Dismissing the guide must leave the camera page open.
        assertTrue(!screen.isFinishing());
    }
}
